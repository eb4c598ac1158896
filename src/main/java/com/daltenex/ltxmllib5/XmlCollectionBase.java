/*
 * Holds an ordered list of child XML objects with bounds on how many may appear, and notifies
 * registered listener objects after each removal. Serialization writes each item's attributes in
 * list order through the inherited helper. validateCount checks the size against the bounds unless
 * the serialization context turns that check off. Items and listeners live in separate lists, and
 * a clone carries over neither.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class to wrap objects of with an XML representation. Provides Generic Implementation for XmlBase.
 */
public abstract class XmlCollectionBase extends XmlObjectBase 
{

    /**
     * Items in document order; attributesToXml casts each one to XmlObjectBase.
     */
    protected ArrayList _coll = new ArrayList();
    /**
     * Listeners that fireOnCollectionChange notifies; duplicates are kept, so a sink added twice
     * is told twice.
     */
    protected ArrayList _eventSinks = new ArrayList();

    protected int _minOccurs = 0;
    /**
     * -1 means no upper bound, as validateCount reads it.
     */
    protected int _maxOccurs = -1;

    protected XmlCollectionBase() 
    {
        super();
    }

    protected  XmlCollectionBase(String nameIn, int minOccurs,int maxOccurs ) 
    {
        this.setElementName(nameIn);
        _minOccurs= minOccurs;
        _maxOccurs = maxOccurs;
    }

    public Object clone() throws CloneNotSupportedException
    {
        try
        {
            XmlCollectionBase newColl = (XmlCollectionBase) super.clone();
    
            // A shallow copy would share both lists, so the copy gets new empty ones and starts
            // with no items and no listeners.
            newColl._coll = new ArrayList();
            newColl._eventSinks = new ArrayList();
    
            return newColl;
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
            throw new InternalError();
        }
    
    }
    public int count() 
    {
        return _coll.size();
    }

    /**
     * Items are removed one at a time from the front, so every listener is notified once per
     * removed item. An empty collection fires nothing. A listener's refusal comes after its item
     * has left the list, so clearing goes on to the end.
     */
    public void clear()
    {
        while (count() > 0)
        {
            try
            {
                this.remove(0);
            }
            catch (LtException e)
            {
                // the item is already removed
            }
        }
    }

    public Object get(int Index) 
    {
        return _coll.get(Index);
    }
    

    public void remove(int Index) throws LtInvalidParamException, LtInvalidStateException
    {
        // Valid indexes run from 0 to count()-1; a bad one throws before anything changes or any
        // listener fires.
        if (Index > count()-1 || Index < 0) 
        {
            throw new LtInvalidParamException("index " + Index + "is out of range, use 0 - " + count());
        }

        _coll.remove(Index);

        fireOnCollectionChange();
    }
    
    public void validateCount(XmlSerializationContext context ) throws LtValidationException
    {
        if (!context.getIgnoreInvalidCollectionCounts())
        {
            // Example: with bounds 1 and 3, four items fail here and zero items fail the minimum
            // check below.
            if (count() > _maxOccurs && _maxOccurs != -1) 
            {
                throw new LtValidationException("The Maximum number of ["+this.getElementName() +"] elements allowed in this collection is " + _maxOccurs);
            }

            if (count() < _minOccurs) 
            {
                throw new LtValidationException("The Minimum number of ["+this.getElementName() +"] elements allowed in this collection is " + _minOccurs);
            }
        }
    }
    

    final public Iterator getIterator()
    {
        return _coll.iterator();
    }


    public XmlObjectBase getBase()
    {
        return this;
    }


    protected void attributesToXml( XmlTextWriter writer,XmlSerializationContext context) throws LtException, IOException
    {
        Iterator iter = _coll.iterator();
        while (iter.hasNext())
        {
            XmlObjectBase o = (XmlObjectBase) iter.next();
            super.attributesToXml( o,  writer,context);
        }
    }

    
    protected void fireOnCollectionChange() throws LtInvalidStateException
    {
        // Sinks hear in the order they were added; if one throws, the rest are not told of this
        // change.
        Iterator iter = _eventSinks.iterator();
        while (iter.hasNext())
        {
            XmlObjectBase sink = (XmlObjectBase) iter.next();
            XmlObjectBase.raiseCollectionChangeEvent(sink, this);
        }               
    }


    public int getMinOccurs(){
    	return this._minOccurs;
    }
    public int getMaxOccurs(){
    	return this._maxOccurs;
    }


	public void addEventListener(XmlObjectBase obj) 
	{
        _eventSinks.add(obj);		
	}


	public void removeEventListener(XmlObjectBase obj) 
	{
        // Drops only the first matching entry, found by equals.
        _eventSinks.remove(obj);		
	}
	
}
