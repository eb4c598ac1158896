/*
 * Streams XML text straight into the wrapped Writer as calls arrive, without building a document
 * tree. Each open element has a context linked to its parent that records its name, namespace,
 * depth, child count, whether its start tag is still open for attributes, and its own copy of the
 * namespace-to-prefix map. Calls must come in document order: writeStartDocument, any header
 * directives, then nested writeStartElement calls with attributes before any text or child and a
 * matching writeEndElement. Namespaces with no prefix yet get generated prefixes "AA", "AB", and
 * so on, declared on the element that first needs them. writeEndDocument only checks that every
 * element has been closed.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;

/** Writes a formatted (Indented or None) XML serialization to an
 *  arbitrary Java Writer. Each element required to write a valid XML Document
 *  must be written manually in the correct order.
 * 
 */
public final class XmlTextWriter extends FilterWriter {
	/**
	 * Written after the declaration and header directives, after tags in Indented mode, and in
	 * place of each '\n' in element text.
	 */
	private EOLType lineEnding = null;

	private Formatting formatMode = Formatting.None;

	/**
	 * Maps namespace URI to prefix for namespaces added before the root starts. The root context
	 * receives a clone of it and declares every entry.
	 */
	private HashMap namespaces = null;

	/**
	 * The innermost open element: null before the root starts and again after the root ends.
	 */
	private XmlTextWriterContext currentContext = null;

	/**
	 * An empty string means no default. Each context stores the value in force when it started,
	 * which is how later elements tell that it has changed.
	 */
	private String defaultNamespace = "";

	private Encoding encoding = null;

	/**
	 * Initializes a new instance of the XmlTextWriter using the specified stream. 
	 * @param writer The stream to which to write.
	 * @param eolSequence The line ending sequence to be used while writing. 
	 */
	public XmlTextWriter(Writer writer, EOLType eolSequence) {
		super(writer);
		lineEnding = eolSequence;
		namespaces = new HashMap();
	}

	/** Sets the default namespace for the XML document being written. The default namespace
	 * is the namespace considered current by most Elements in a Document. Elements are considered
     * to be in this namespace when they have a namespace equal to the default or no namespace at all. 
     * Set while an element is open, it holds for the elements started after it, which declare it.
	 * @param namespace The namespace as a string.
	 */
	public void setDefaultNamespace(String namespace) {

		this.defaultNamespace = namespace;
	}

	/** Adds a namespace together with the prefix to use for it in the XML document. 
	 * Once an element is started, it is declared on that element while its start tag is open.
	 * @param prefix The prefix to associate with the namespace
	 * @param uri The actual namespace to associate the prefix with. 
	 *
	 * @throws java.io.IOException
	 */
	public void addNamespace(String prefix, String uri) throws IOException {

		// Before the root, the mapping is only stored and later declared on the root. Afterwards
		// it is declared at once on the open start tag, but only if neither the URI nor the prefix
		// is already mapped there. In every other case the call does nothing.
		if (this.currentContext == null) {
			// Keyed by URI, so adding the same URI twice keeps the last prefix.
			namespaces.put(uri, prefix);

		} else if (XmlTextWriterContext.isStartTagOpen(this.currentContext)
				&& !XmlTextWriterContext.getNamespaces(this.currentContext).containsKey(uri)
				&& !XmlTextWriterContext.getNamespaces(this.currentContext).containsValue(prefix)) {
			XmlTextWriterContext.getNamespaces(this.currentContext).put(uri, prefix);
			this.out.write(" xmlns:");
			this.out.write(prefix);
			this.out.write("=\"");
			this.out.write(uri);
			this.out.write("\"");
		}
	}

	/** Controls the level of formatting white space added to the generated XML document. 
	 * @param mode The format style to write the XML file with see Formatting enumeration.
	 */
	public void formatting(Formatting mode) {
		formatMode = mode;
	}

	/**
	 * Write the Document Header, optionally specifying the Encoding to be used.
	 * This must always be called initially to ensure the version information is 
	 * correctly inserted into the XML documents. 
	 * @param encoding The encoding is written as an attribute of the XML declaration. 
	 *
	 * @throws java.io.IOException
	 */
	public void writeStartDocument(Encoding encoding) throws IOException {

		this.encoding = encoding;

		this.out.write("<?xml version=\"1.0\"");

		// A null encoding or NONE leaves the encoding attribute out.
		if (this.encoding != null && this.encoding != Encoding.NONE) {
			this.out.write(" encoding=\"");
			this.out.write(this.encoding.toString());
			this.out.write('\"');
		}

		this.out.write("?>");
		this.out.write(this.lineEnding.toString());
	}

	/** Adds a processing directive, or other header information after the XML Header. Any directive must be fully
     * formed, as it is written unchanged. 
	 * @param directive The directive to add. 
	 *
	 * @throws java.io.IOException
	 * @throws com.daltenex.ltxmllib5.exceptions.LtException
	 */
	public void writeHeaderDirective(String directive) throws IOException, LtException {

		// Directives are allowed only before the root element starts, so they land between the
		// declaration and the root.
		if (this.currentContext != null) {
			throw new LtException(
					"Headed directives must appear before an Element has been added.");
		}

		this.out.write(directive);
		this.out.write(this.lineEnding.toString());
	}

	/* End the XML Document. An Exception is thrown if you have not yet closed all Elements that have been added. 
	 *
	 * @throws com.daltenex.ltxmllib5.exceptions.LtException
	 */         

	public void writeEndDocument() throws LtException {

		// Writes nothing and neither flushes nor closes the underlying Writer.
		if (this.currentContext != null) {
			throw new LtException("An Element has not been closed.");
		}

	}

	/** Write a comment into the XML document. 
	 * @param comment Text to output into the XML document as a comment. 
	 *
	 * @throws java.io.IOException
	 */         
	public void WriteComment(String comment) throws IOException {

		// A comment closes an open start tag first, so no attribute can follow it on that element.
		// The comment is always followed by a line ending, whatever the formatting mode.
		if (this.currentContext != null && XmlTextWriterContext.isStartTagOpen(this.currentContext)) {

			this.out.write(">");
			XmlTextWriterContext.setStartTagOpen(this.currentContext,false);
		}

		this.out.write("<!--");
		this.out.write(comment);
		this.out.write("-->");
		this.out.write(this.lineEnding.toString());
	}

	/** Writes unformatted text to the output XML document. Note any data should be 
	 * correctly escaped for use in an XML document. 
	 * @param raw Data to write 
	 *
	 * @throws java.io.IOException
	 */         
	public void WriteRaw(String raw) throws IOException {
		// No escaping and no closing of an open start tag, so raw text written while a start tag
		// is open ends up inside the tag.
		this.out.write(raw);
	}

	/** Writes a line ending sequence to the XML document. The line ending sequence is the end 
	 * sequence specified at class construction.
	 *
	 * @throws java.io.IOException
	 */         
	public void WriteEOL() throws IOException {
		this.out.write(this.lineEnding.toString());
	}

	/**
	 * Writes out an opening tag for an element. Optionally a namespace can be
	 * specified to qualify the element with a namespace. If Elements are added
 	 * in the wrong hierarchy errors will almost certainly occur in the XML document,
     * and your document will fail validation. 
	 * @param localName The name of the element to be written
	 * @param namespaceUri Optional namespace to qualify the element with
	 *
	 * @throws java.io.IOException
	 */
	public void writeStartElement(String localName, String namespaceUri) throws IOException {

		XmlTextWriterContext context = null;
		boolean bNewPrefix = false;

		String newPrefix = "";

		if (this.currentContext != null) {
			// Counts the new child on its parent. writeEndElement later uses this count to decide
			// whether the parent's end tag gets indented.
			XmlTextWriterContext.nextChildIndex(this.currentContext);

			// Closing the parent's start tag here is what ends attribute writing for the parent.
			if (XmlTextWriterContext.isStartTagOpen(this.currentContext)) {
				XmlTextWriterContext.setStartTagOpen(this.currentContext,false);
				this.out.write(">");

				if (this.formatMode == Formatting.Indented) {
					this.out.write(this.lineEnding.toString());
				}
			}
		}

		context = new XmlTextWriterContext(localName);

		if (this.currentContext != null) {
			XmlTextWriterContext.setParent(context,this.currentContext);
		}

		// A child gets a clone of its parent's map, so prefixes declared inside an element go out
		// of scope when it ends. The root instead starts from a clone of the pre-registered
		// namespaces. Both branches record the writer's current default namespace.
		if (this.currentContext != null) {
			XmlTextWriterContext.setDefaultNamespace2(context,this.defaultNamespace);
			XmlTextWriterContext.setNamespaces(context,(HashMap) XmlTextWriterContext.getNamespaces(this.currentContext).clone());
			XmlTextWriterContext.setDepth(context,(XmlTextWriterContext.getDepth(this.currentContext) + 1));
			XmlTextWriterContext.setNamespaceUri(context,namespaceUri);
		} else {
			XmlTextWriterContext.setDefaultNamespace2(context,this.defaultNamespace);
			XmlTextWriterContext.setNamespaces(context,(HashMap) this.namespaces.clone());

			XmlTextWriterContext.setDepth(context, 0);
			XmlTextWriterContext.setNamespaceUri(context,namespaceUri);
		}

		context.startTagOpen = true;

		// One tab per level of depth, so the root is not indented.
		if (this.formatMode == Formatting.Indented) {

			for (int i = 0; i < XmlTextWriterContext.getDepth(context); i++) {
				this.out.write("\t");
			}
		}

		this.out.write("<");

		// A null or empty namespace, or one equal to the current default, gives an unprefixed
		// name.
		if (namespaceUri != null && namespaceUri.length() > 0 && !namespaceUri.equals(XmlTextWriterContext.getDefaultNamespace(context))) {

			// An unmapped URI gets the first free generated prefix, declared on this element; with
			// an empty map that is "AA", written as <AA:name xmlns:AA="uri".
			if (XmlTextWriterContext.getNamespaces(context).containsKey(namespaceUri) == false) {

				bNewPrefix = true;
				newPrefix = generatePrefix(XmlTextWriterContext.getNamespaces(context));
				XmlTextWriterContext.getNamespaces(context).put(namespaceUri, newPrefix);
			}

			this.out.write(XmlTextWriterContext.getNamespaces(context).get(
					namespaceUri).toString());
			this.out.write(":");
			this.out.write(localName);

			if (bNewPrefix) {
				this.out.write(" xmlns:");
				this.out.write(newPrefix);
				this.out.write("=\"");
				this.out.write(namespaceUri);
				this.out.write("\"");
			}

		} else {
			this.out.write(localName);
		}

		// The root declares the default namespace, if set, and every pre-registered prefix. A
		// child declares xmlns only when the default has changed since its parent started.
		if (this.currentContext == null) {

			if (this.defaultNamespace.length() != 0) {
				this.out.write(" xmlns=\"");
				this.out.write(this.defaultNamespace);
				this.out.write("\"");
			}

			// The declarations come out in HashMap iteration order, which is not fixed.
			Iterator i = this.namespaces.keySet().iterator();

			while (i.hasNext()) {
				this.out.write(" xmlns:");
				Object key = i.next();
				this.out.write(this.namespaces.get(key).toString());
				this.out.write("=\"");
				this.out.write(key.toString());
				this.out.write("\"");
			}
		} else if (!this.defaultNamespace.equals(XmlTextWriterContext.getDefaultNamespace(this.currentContext))) {
			this.out.write(" xmlns=\"");
			this.out.write(this.defaultNamespace);
			this.out.write("\"");
		}

		// The new element becomes current only after its tag is written, and only writeEndElement
		// moves back to the parent.
		this.currentContext = context;
	}

	/** Writes a string into a document. The text is escaped before it is written.
	 * @param text The string to be written. 
	 *
	 * @throws java.io.IOException
	 */
	public void writeString(String text) throws IOException {

		// Empty text writes nothing and leaves the start tag open, so an element that receives
		// only empty text is written self-closing.
		if (text.length() == 0) {
			return;
		}

		// Text is written inline with no indentation or line ending, even in Indented mode.
		if (XmlTextWriterContext.isStartTagOpen(this.currentContext)) {

			this.out.write(">");
			XmlTextWriterContext.setStartTagOpen(this.currentContext,false);
		}

		writeEscaped(text, false);
	}

	/** Ends an opened Element (added with writeStartElement). An element can only be ended
     * once before another element must be added. 
	 *
	 * @throws java.io.IOException
	 */
	public void writeEndElement() throws IOException {

		// An element with no text, comment or child is closed as "/>".
		if (XmlTextWriterContext.isStartTagOpen(this.currentContext)) {
			this.out.write("/>");

			if (this.formatMode == Formatting.Indented) {
				this.out.write(this.lineEnding.toString());
			}

		} else {

			if (this.formatMode == Formatting.Indented) {

				// The end tag is indented only if the element had child elements, so a text-only
				// element closes on its own line, as in "<a>x</a>".
				if (XmlTextWriterContext.getChildCount(this.currentContext) > 0) {
					int i = XmlTextWriterContext.getDepth(this.currentContext);

					while (i > 0) {
						this.out.write("\t");
						i--;
					}
				}
			}

			this.out.write("</");

			// The prefix is chosen by the same test as in writeStartElement and looked up in this
			// element's map, which includes any prefix generated when it started.
			if (XmlTextWriterContext.getNamespaceUri(this.currentContext) != null &&
					XmlTextWriterContext.getNamespaceUri(this.currentContext).length() != 0 &&
					!XmlTextWriterContext.getNamespaceUri(this.currentContext).equals(
							XmlTextWriterContext.getDefaultNamespace(this.currentContext))) {
				this.out.write(XmlTextWriterContext.getNamespaces(this.currentContext).get(
						XmlTextWriterContext.getNamespaceUri(this.currentContext)).toString());
				this.out.write(":");
			}

			this.out.write(XmlTextWriterContext.getLocalName(this.currentContext));
			this.out.write(">");

			if (this.formatMode == Formatting.Indented) {
				this.out.write(this.lineEnding.toString());
			}
		}

		// Unlinks the ended context from its parent. After the root ends, currentContext becomes
		// null, which lets writeEndDocument pass.
		XmlTextWriterContext temp = XmlTextWriterContext.getParent(this.currentContext);

		XmlTextWriterContext.setParent(this.currentContext,(XmlTextWriterContext) null);

		this.currentContext = null;

		this.currentContext = temp;
	}

	/**
	 * Writes out an attribute with a string value. Optionally a namespace can be
	 * specified to qualify the Attribute name with a namespace.
	 * @param name The name of the attribute to write
	 * @param namespaceUri Optional namespace to qualify the attribute name with
	 * @param value The string to write as the attribute value
	 *
	 * @throws com.daltenex.ltxmllib5.exceptions.LtException
	 * @throws java.io.IOException
	 */
	public void writeAttributeString(String name, String namespaceUri,
			String value) throws LtException, IOException {

		// Attributes are accepted only while the start tag is open; after any text, comment or
		// child element it is too late.
		if (XmlTextWriterContext.isStartTagOpen(this.currentContext) == false) {
			throw new LtException(
					"Attributes must be added before elements");
		}

		this.out.write(" ");

		// The XML namespace always gets the fixed prefix "xml" and is never declared or added to
		// the map.
		if (namespaceUri != null && namespaceUri.equals("http://www.w3.org/XML/1998/namespace")) {

			// The XML namespace is bound to the prefix xml and is never declared.
			this.out.write("xml:");

		} else if (namespaceUri != null && namespaceUri.length() > 0) {

			// Even a URI equal to the default namespace gets a prefix here, because an unprefixed
			// attribute belongs to no namespace. An unmapped URI is declared just before the
			// attribute, with a trailing space that separates it from the name.
			if (XmlTextWriterContext.getNamespaces(this.currentContext).containsKey(namespaceUri) == false) {
				String newPrefix = generatePrefix(XmlTextWriterContext.getNamespaces(this.currentContext));

				XmlTextWriterContext.getNamespaces(this.currentContext).put(namespaceUri, newPrefix);

				this.out.write("xmlns:");
				this.out.write(newPrefix);
				this.out.write("=\"");
				this.out.write(namespaceUri);
				this.out.write("\" ");
			}

			this.out.write(XmlTextWriterContext.getNamespaces(this.currentContext).get(
					namespaceUri).toString());

			this.out.write(":");
		}

		this.out.write(name);
		this.out.write("=\"");

		// Attribute escaping writes line breaks as character references, so they survive parsing.
		writeEscaped(value, true);

		this.out.write("\"");
	}

	/**
	 * Writes out an attribute for an <b>xsi:type</b> attribute value. 
	 * @param namespaceUri namespace to qualify the value attribute name with (ie the type namespace)
	 * @param typeName The type you want to write (this will go in the xsi:type attribute)
	 *
	 * @throws com.daltenex.ltxmllib5.exceptions.LtException
	 * @throws java.io.IOException
	 */
	public void writeAttributeType(String namespaceUri, String typeName) throws LtException, IOException {

		if (XmlTextWriterContext.isStartTagOpen(this.currentContext) == false) {
			throw new LtException("Attributes must be added before elements");
		}

		// A type in the empty or current default namespace is written bare. Otherwise it is
		// written as "prefix:type". The xsi namespace gets its own prefix inside
		// writeAttributeString; on an empty map the output is xmlns:AA="typeNs" xmlns:AB="xsiNs"
		// AB:type="AA:T".
		if (namespaceUri.equals("") || namespaceUri.equals(XmlTextWriterContext.getDefaultNamespace(this.currentContext))) {
			writeAttributeString("type", "http://www.w3.org/2001/XMLSchema-instance", typeName);

		} else {

			// if no namespace prefix then put one in

			if (XmlTextWriterContext.getNamespaces(this.currentContext).containsKey(namespaceUri) == false) {
				String newPrefix = generatePrefix(XmlTextWriterContext.getNamespaces(this.currentContext));

				XmlTextWriterContext.getNamespaces(this.currentContext).put(namespaceUri, newPrefix);

				this.out.write(" xmlns:");
				this.out.write(newPrefix);
				this.out.write("=\"");
				this.out.write(namespaceUri);
				this.out.write("\" ");
			}

			writeAttributeString("type", "http://www.w3.org/2001/XMLSchema-instance",
					XmlTextWriterContext.getNamespaces(this.currentContext).get(namespaceUri) + ":" + typeName);
		}
	}

	/**
	 * Write to the stream a string, escaped for use in XML text.
	 * @param text The string to write to the Writer.
	 * @param attribute True for an attribute value, whose line breaks are written as character
	 * references so that a parser keeps them.
	 *
	 * @throws java.io.IOException
	 */
	private void writeEscaped(String text, boolean attribute) throws IOException {
		char[] chars = text.toCharArray();
		int length = text.length();

		// Points at the start of the run not yet written; runs of ordinary characters are copied
		// in one write between special characters.
		int lastWritten = 0;

		for (int i = 0; i < length; i++) {

			char ctemp = chars[i];

			// Ampersand, less-than, greater-than and double quote are escaped in both text and
			// attributes; the apostrophe is left as is.
			if (ctemp == '&') {
				this.out.write(chars, lastWritten, i - lastWritten);
				lastWritten = i + 1;
				this.out.write("&amp;");
			} else if (ctemp == '>') {
				this.out.write(chars, lastWritten, i - lastWritten);
				lastWritten = i + 1;
				this.out.write("&gt;");
			} else if (ctemp == '<') {
				this.out.write(chars, lastWritten, i - lastWritten);
				lastWritten = i + 1;
				this.out.write("&lt;");
			} else if (ctemp == '\"') {
				this.out.write(chars, lastWritten, i - lastWritten);
				lastWritten = i + 1;
				this.out.write("&quot;");
			} else if (ctemp == '\r') {
				this.out.write(chars, lastWritten, i - lastWritten);
				lastWritten = i + 1;
				if (attribute) {
					this.out.write("&#xD;");
				}
			} else if (ctemp == '\n') {
				this.out.write(chars, lastWritten, i - lastWritten);
				lastWritten = i + 1;
				this.out.write(attribute ? "&#xA;" : this.lineEnding.toString());
			}
		}

		// Writes the trailing run; for text with no special characters this is the only write.
		this.out.write(chars, lastWritten, length - lastWritten);
	}

	/**
	 * Generates a prefix for a namespace from the position in alphabet
	 * @param namespaces A hashtable of namespace, prefix.
	 * This is used to determine if we are currently using this prefix
	 */
	private String generatePrefix(HashMap namespaces) {

		int i = 0;

		String result = indexToPrefix(i);

		// Returns the lowest-index prefix not already used as a value in the map, so freed
		// prefixes in sibling scopes are reused.
		while (namespaces.containsValue(result)) {
			i++;

			result = indexToPrefix(i);
		}

		return result;
	}

	private String indexToPrefix(int i) {
		char[] temp = new char[2];

		// Two letters in base 26: 0 gives "AA", 1 gives "AB", and 26 gives "BA".
		temp[0] = (char) ('A' + (i / 26));
		temp[1] = (char) ('A' + (i % 26));

		return new String(temp);
	}

	/**
	 * A class used to record the state required in the writing of an XML
	 * document
	 *
	 */
	private class XmlTextWriterContext {
		private String localName;

		private XmlTextWriterContext parent;

		private String defaultNamespace;

		/**
		 * Replaced with a clone of the parent's map, or of the writer's map for the root, right
		 * after construction.
		 */
		private HashMap namespaces;

		private int depth;

		/**
		 * Counts child elements started inside this one; text and comments don't count.
		 */
		private int childCount;

		/**
		 * Stays true until '>' or "/>" is written for this element.
		 */
		private boolean startTagOpen;

		private String namespaceUri;

		/**
		 * Creates the context for the named element
		 */
		XmlTextWriterContext(String name) {
			this.localName = "";
			this.parent = null;
			this.defaultNamespace = "";
			this.namespaces = null;
			this.depth = 0;
			this.childCount = 0;
			this.startTagOpen = true; // a start tag has just been written
			this.namespaceUri = "";

			this.localName = name;
			this.namespaces = new HashMap();
		}

		static private String setDefaultNamespace2(XmlTextWriterContext i, String value) {
			return i.defaultNamespace = value;
		}

		static private HashMap getNamespaces(XmlTextWriterContext i) {
			return i.namespaces;
		}

		/**
		 * Post-increment returns the previous count, which the caller ignores.
		 */
		static private int nextChildIndex(XmlTextWriterContext i) {
			return i.childCount++;
		}

		static private boolean isStartTagOpen(XmlTextWriterContext i) {
			return i.startTagOpen;
		}

		static private boolean setStartTagOpen(XmlTextWriterContext i, boolean value) {
			return i.startTagOpen = value;
		}

		static private XmlTextWriterContext setParent(XmlTextWriterContext i, XmlTextWriterContext value) {
			return i.parent = value;
		}

		static private String getDefaultNamespace(XmlTextWriterContext i) {
			return i.defaultNamespace;
		}

		static private HashMap setNamespaces(XmlTextWriterContext i, HashMap value) {
			return i.namespaces = value;
		}

		static private int setDepth(XmlTextWriterContext i, int value) {
			return i.depth = value;
		}

		static private int getDepth(XmlTextWriterContext i) {
			return i.depth;
		}

		static private String setNamespaceUri(XmlTextWriterContext i, String value) {
			return i.namespaceUri = value;
		}

		static private int getChildCount(XmlTextWriterContext i) {
			return i.childCount;
		}

		static private String getNamespaceUri(XmlTextWriterContext i) {
			return i.namespaceUri;
		}

		static private String getLocalName(XmlTextWriterContext i) {
			return i.localName;
		}

		static private XmlTextWriterContext getParent(XmlTextWriterContext i) {
			return i.parent;
		}
	}
}
