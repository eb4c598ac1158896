/*
 * Holds the running state of one MD5 computation: a 64-byte input block, the four 32-bit chaining
 * words starting from the standard initial values, and the total byte count. The copy constructor
 * produces a separate state whose arrays hold the same contents.
 */
package com.daltenex.ltxmllib5;

/**
 * State of an MD5 computation
 * 
 *
 */
class Md5State
{
	/**
	 * 64 byte input block
	 */
	byte[] buffer;
		
	/**
	 * Required Size 4
	 */
	int[]  state;
		
		
	/**
	 * byte counter
	 */
	long byteCount;
		
		
	/**
	 * Constructor
	 */
	public Md5State()
	{
		buffer = new byte[64];
		byteCount = 0;
		state     = new int[4];
			
		// Load magic initialization constants.
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
	}
		
	/**
	 * Copy Constructor
	 * @param original the state to copy
	 */
	public Md5State( Md5State original )
	{
		// this() allocates arrays of fixed length 64 and 4, so the copy loops match the original's
		// lengths.
		this();
			
		// This is going to be always the same size as
		// the original
			
		for (int i=0;i<buffer.length;i++)
			buffer[i] = original.buffer[i];
			
		for (int i=0;i<state.length;i++)
			state[i] = original.state[i];
			
		byteCount = original.byteCount;
	}

}
