/*
 * Hand-built classes in the shape of the library's generated code, used by the save and load
 * tests, plus the write and read helpers that call the protected toXml and fromXml directly. Each
 * Generated subclass names its element in its constructor and resets its fields in init. It
 * describes itself through getClassInfo, getClassElementInfo and getClassAttributeInfo, whose
 * entries bind element and attribute names to getter and setter Methods found by reflection. The
 * library reads and writes the fields through those Methods, so accessor names and signatures must
 * match the lookups exactly. Collections and choices coordinate through fireOnCollectionChange and
 * onEvent.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.data.AttributeInfoAny;
import com.daltenex.ltxmllib5.data.AttributeInfoEnum;
import com.daltenex.ltxmllib5.data.ElementInfoAllPrimMnd;
import com.daltenex.ltxmllib5.data.ElementInfoAllPrimOpt;
import com.daltenex.ltxmllib5.data.ElementInfoChoiceClsOpt;
import com.daltenex.ltxmllib5.data.ElementInfoChoicePrimCol;
import com.daltenex.ltxmllib5.data.ElementInfoChoicePrimOpt;
import com.daltenex.ltxmllib5.data.ElementInfoChoiceUntpdCol;
import com.daltenex.ltxmllib5.data.ElementInfoSeqAbsClsMnd;
import com.daltenex.ltxmllib5.data.ElementInfoSeqAbsClsOpt;
import com.daltenex.ltxmllib5.data.ElementInfoSeqClsCol;
import com.daltenex.ltxmllib5.data.ElementInfoSeqClsMnd;
import com.daltenex.ltxmllib5.data.ElementInfoSeqEnumMnd;
import com.daltenex.ltxmllib5.data.ElementInfoSeqPrimCol;
import com.daltenex.ltxmllib5.data.ElementInfoSeqPrimMnd;
import com.daltenex.ltxmllib5.data.ElementInfoSeqPrimOpt;
import com.daltenex.ltxmllib5.data.ElementInfoSeqUntpdCol;
import com.daltenex.ltxmllib5.data.ElementInfoSeqUntpdMnd;
import com.daltenex.ltxmllib5.data.ElementInfoSeqUntpdOpt;
import com.daltenex.ltxmllib5.dom.XmlAttribute;
import com.daltenex.ltxmllib5.dom.XmlDocumentXerces;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Method;

/**
 * Generated-style classes that the tests save and load (the caller's code), and the two steps
 * that the public toXml()/fromXml(String) take behind the licence check.
 */
public class TestModel
{
	/**
	 * Writes o as the root in its own target namespace with LF line ends; flush runs before the
	 * StringWriter is read, so all output is in the returned text.
	 */
	static String write(XmlObjectBase o, XmlSerializationContext context) throws Exception
	{
		StringWriter out = new StringWriter();
		XmlTextWriter writer = new XmlTextWriter(out, EOLType.LF);
		o.toXml(writer, true, o.getTargetNamespace(), context, false);
		writer.flush();
		return out.toString();
	}

	/**
	 * Parses the UTF-8 bytes with the Xerces document, then gives fromXml the root and its first
	 * child element as the place to start reading; returns o so calls can be chained.
	 */
	static <T extends XmlObjectBase> T read(T o, String xml, XmlSerializationContext context) throws Exception
	{
		XmlDocumentXerces doc = new XmlDocumentXerces();
		doc.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlElement root = doc.getDocumentElement();
		o.fromXml(root, root.getFirstChildElement(), context, false);
		return o;
	}

	/**
	 * getMethod finds only public methods, which is why every accessor bound below is public.
	 */
	static Method method(Class c, String name) throws Exception
	{
		return c.getMethod(name);
	}

	static Method method(Class c, String name, Class parameter) throws Exception
	{
		return c.getMethod(name, parameter);
	}

	/**
	 * Restrictions with every facet unused, marked by "" and -1; the Count entry in Order differs
	 * only by "0" and "10" in two of the string slots.
	 */
	static PrimitiveRestrictions none()
	{
		return new PrimitiveRestrictions("", -1, -1, "", "", "", "", -1);
	}

	public enum Color { red, green, blue }

	/**
	 * Shared defaults for the model classes: no namespace, the object as its own base, and no
	 * attributes unless a subclass overrides getClassAttributeInfo.
	 */
	public abstract static class Generated extends XmlGeneratedClass
	{
		public XmlObjectBase getBase() { return this; }
		public String getTargetNamespace() { return ""; }
		public String getNamespace() { return ""; }
		protected AttributeInfo[] getClassAttributeInfo() throws Exception { return new AttributeInfo[0]; }
	}

	/** A sequence with element text only */
	public static class Child extends Generated
	{
		private String text;
		public Child() { this("Child"); }
		/**
		 * The element name is a constructor argument, so Order can reuse Child for its Kid
		 * element.
		 */
		public Child(String name) { setElementName(name); init(); }
		protected void init() { text = ""; }
		public String getText() { return text; }
		public void setText(String value) { text = value; }

		protected ParentElementInfo getClassInfo() throws Exception
		{
			// With no child elements, the getText/setText pair binds the element's own text
			// content to the text field.
			return new ParentElementInfo(XmlElementGroupType.Sequence, XmlElementType.Element, "Child", "", false, true,
					method(Child.class, "getText"), method(Child.class, "setText", String.class));
		}

		protected ElementInfo[] getClassElementInfo() { return new ElementInfo[0]; }
	}

	/** The generated collection of Child elements, 0 to 3 of them */
	public static class ChildCol extends XmlCollectionBase
	{
		/**
		 * Holds Child elements in no namespace, from 0 to 3 of them.
		 */
		public ChildCol() { super("Child", 0, 3); }
		public String getNamespace() { return ""; }
		public String getTargetNamespace() { return ""; }

		public void add(Child child) throws LtInvalidStateException
		{
			_coll.add(child);
			// Notifies listeners after each add, the same event Pick relies on for its StringCol.
			fireOnCollectionChange();
		}

		public Child getItem(int index) { return (Child)_coll.get(index); }

		protected void toXml(XmlTextWriter writer, boolean isRoot, String namespace, XmlSerializationContext context, boolean suppress) throws LtException, IOException
		{
			// validateCount runs first, so too few or too many children throw before any of them
			// are written.
			validateCount(context);
			for (int i = 0; i < count(); i++)
				toXml(getItem(i), writer, false, namespace, context, suppress);
		}

		protected XmlElement fromXml(XmlElement parent, XmlElement element, XmlSerializationContext context, boolean suppress) throws LtException
		{
			// Takes consecutive sibling elements named Child in no namespace and returns the first
			// element that does not match, so the owner's reading continues from there.
			while (CompareElement(context, element, getElementName(), ""))
			{
				Child child = new Child();
				fromXml(child, element, element.getFirstChildElement(), context);
				add(child);
				element = element.getNextSiblingElement();
			}
			return element;
		}
	}

	/** An abstract class: the element Shape holds a Circle or a Square, told apart by xsi:type */
	public abstract static class Shape extends Generated
	{
		private int size;
		public int getSize() { return size; }
		public void setSize(int value) { size = value; }
		protected void init() { size = 0; }

		/**
		 * Chooses the concrete class from xsi:type: returns null when the attribute is missing,
		 * and anything other than "Circle" becomes a Square. Copying the local name means the
		 * object writes back under the element name it was read from, such as Shape.
		 */
		public static Shape create(XmlElement element)
		{
			XmlAttribute type = element.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "type");
			if (type == null)
				return null;
			Shape shape = type.getValue().equals("Circle") ? (Shape)new Circle() : new Square();
			shape.setElementName(element.getLocalName());
			return shape;
		}

		/**
		 * Builds the class info shared by Circle and Square, which differ only in the name passed
		 * in.
		 */
		protected ParentElementInfo info(String name)
		{
			return new ParentElementInfo(XmlElementGroupType.Sequence, XmlElementType.Element, name, "", true, true, null, null);
		}

		/**
		 * Size is declared once on the abstract base, so both subclasses read and write it through
		 * the same Methods.
		 */
		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			return new ElementInfo[] {
				new ElementInfoSeqPrimMnd("Size", "", method(Shape.class, "getSize"), method(Shape.class, "setSize", int.class),
					ConversionType.type_I4, "", WhitespaceRule.Collapse, none())
			};
		}
	}

	public static class Circle extends Shape
	{
		public Circle() { setElementName("Circle"); }
		protected ParentElementInfo getClassInfo() { return info("Circle"); }
	}

	public static class Square extends Shape
	{
		public Square() { setElementName("Square"); }
		protected ParentElementInfo getClassInfo() { return info("Square"); }
	}

	/** A sequence of every kind of member, an enum attribute and an anyAttribute */
	public static class Order extends Generated
	{
		private String customer;
		private int count;
		/**
		 * setCount sets this flag and init clears it, so the optional Count element is present
		 * only after a setCount; init leaves count itself unchanged.
		 */
		private boolean countValid;
		private Color color;
		private Child kid;
		private ChildCol children = new ChildCol();
		private Shape shape;
		/**
		 * A collection of Item strings with minimum 0 and no maximum, kept under the Preserve
		 * whitespace rule.
		 */
		private StringCol items = new StringCol("Item", "", 0, -1, "", -1, 5, "", "", "", "", -1, WhitespaceRule.Preserve, "");
		private Element note;
		private ElementCol extras = new ElementCol("", "##any", "", 0, -1);
		private Color shade;
		/**
		 * Holds attributes from any namespace that the declared shade attribute does not cover.
		 */
		private AttributeCol anyAttributes = new AttributeCol("", "##any", "");

		public Order() { setElementName("Order"); init(); }

		/**
		 * Resets every member: kid gets a fresh Child named Kid so the mandatory element always
		 * has an object, the collections are emptied in place, and shape and note are null.
		 */
		protected void init()
		{
			customer = "";
			countValid = false;
			color = Color.red;
			kid = new Child("Kid");
			children.clear();
			shape = null;
			items.clear();
			note = null;
			extras.clear();
			shade = Color.red;
			anyAttributes.clear();
		}

		public String getCustomer() { return customer; }
		public void setCustomer(String value) { customer = value; }
		public int getCount() { return count; }
		public void setCount(int value) { count = value; countValid = true; }
		public boolean isValidCount() { return countValid; }
		public Color getColor() { return color; }
		public void setColor(Color value) { color = value; }
		public Child getKid() { return kid; }
		public void setKid(Child value) { kid = value; }
		public ChildCol getChildren() { return children; }
		public Shape getShape() { return shape; }
		public void setShape(Shape value) { shape = value; }
		public StringCol getItems() { return items; }
		public Element getNote() { return note; }
		public void setNote(Element value) { note = value; }
		public ElementCol getExtras() { return extras; }
		public Color getShade() { return shade; }
		public void setShade(Color value) { shade = value; }
		public AttributeCol getAnyAttributes() { return anyAttributes; }

		protected ParentElementInfo getClassInfo()
		{
			return new ParentElementInfo(XmlElementGroupType.Sequence, XmlElementType.Element, "Order", "", false, true, null, null);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			// Entries follow the sequence order of the Order element. isValidCount decides whether
			// the optional Count is present, Color.valueOf turns element text into the enum, and
			// Shape.create picks the concrete class for the abstract entry.
			Class c = Order.class;
			return new ElementInfo[] {
				new ElementInfoSeqPrimMnd("Customer", "", method(c, "getCustomer"), method(c, "setCustomer", String.class),
					ConversionType.type_String, "", WhitespaceRule.Preserve, none()),
				new ElementInfoSeqPrimOpt("Count", "", method(c, "getCount"), method(c, "setCount", int.class), method(c, "isValidCount"),
					ConversionType.type_I4, "", WhitespaceRule.Collapse, new PrimitiveRestrictions("", -1, -1, "0", "10", "", "", -1)),
				new ElementInfoSeqEnumMnd("Color", "", method(c, "getColor"), method(c, "setColor", Color.class), method(Color.class, "valueOf", String.class)),
				new ElementInfoSeqClsMnd("Kid", "", method(c, "getKid"), method(c, "setKid", Child.class), XmlElementType.Element, Child.class, false),
				new ElementInfoSeqClsCol("Child", "", method(c, "getChildren"), XmlElementType.Element),
				new ElementInfoSeqAbsClsOpt("Shape", "", method(c, "getShape"), method(c, "setShape", Shape.class), XmlElementType.Element,
					method(Shape.class, "create", XmlElement.class)),
				new ElementInfoSeqPrimCol("Item", "", method(c, "getItems")),
				new ElementInfoSeqUntpdOpt("Note", "", method(c, "getNote"), method(c, "setNote", Element.class), "##any", ""),
				new ElementInfoSeqUntpdCol("Extra", "", method(c, "getExtras"))
			};
		}

		protected AttributeInfo[] getClassAttributeInfo() throws Exception
		{
			Class c = Order.class;
			// The enum attribute shade and the anyAttribute collection, bound the same way as the
			// elements.
			return new AttributeInfo[] {
				new AttributeInfoEnum("shade", "", method(c, "getShade"), method(c, "setShade", Color.class), method(Color.class, "valueOf", String.class)),
				new AttributeInfoAny("AnyAttribute", "", method(c, "getAnyAttributes"), true, "##any", "")
			};
		}
	}

	/** A sequence of a mandatory untyped Note and a mandatory abstract Shape */
	public static class Box extends Generated
	{
		private Element note;
		private Shape shape;

		public Box() { setElementName("Box"); init(); }
		/**
		 * note starts as an empty Element named Note for the mandatory untyped element, while
		 * shape starts null.
		 */
		protected void init() { note = new Element("Note"); shape = null; }
		public Element getNote() { return note; }
		public void setNote(Element value) { note = value; }
		public Shape getShape() { return shape; }
		public void setShape(Shape value) { shape = value; }

		protected ParentElementInfo getClassInfo()
		{
			return new ParentElementInfo(XmlElementGroupType.Sequence, XmlElementType.Element, "Box", "", false, true, null, null);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			Class b = Box.class;
			return new ElementInfo[] {
				new ElementInfoSeqUntpdMnd("Note", "", method(b, "getNote"), method(b, "setNote", Element.class), "##any", ""),
				new ElementInfoSeqAbsClsMnd("Shape", "", method(b, "getShape"), method(b, "setShape", Shape.class), XmlElementType.Element,
					method(Shape.class, "create", XmlElement.class))
			};
		}
	}

	/** A choice of a string A, a Child B, one or more strings C or one or more untyped D */
	public static class Pick extends Generated
	{
		private String selected;
		private String a;
		private Child b;
		/**
		 * C needs at least one string and has no maximum.
		 */
		private StringCol c = new StringCol("C", "", 1, -1, "", -1, -1, "", "", "", "", -1, WhitespaceRule.Preserve, "");
		/**
		 * D needs at least one untyped element in any namespace.
		 */
		private ElementCol d = new ElementCol("", "##any", "", 1, -1);

		/**
		 * Registers as a listener on c before init, so every change to C reaches onEvent and
		 * updates selected.
		 */
		public Pick() { setElementName("Pick"); c.addEventListener(this); init(); }

		protected void init()
		{
			selected = "";
			a = null;
			b = null;
			c.clear();
			d.clear();
		}

		public String getSelected() { return selected; }
		public String getA() { return a; }
		/**
		 * choice_SelectElement takes the current selection and returns the new one, and it can
		 * throw LtInvalidStateException; selected is assigned before a, so a is left unchanged
		 * when it throws.
		 */
		public void setA(String value) throws LtInvalidStateException { selected = choice_SelectElement("A", value, selected); a = value; }
		public boolean isValidA() { return a != null; }
		public Child getB() { return b; }
		public void setB(Child value) throws LtInvalidStateException { selected = choice_SelectElement("B", value, selected); b = value; }
		public StringCol getC() { return c; }
		public ElementCol getD() { return d; }

		protected void onEvent(XmlObjectBase msg, int id, Object arg) throws LtInvalidStateException
		{
			// Only collection-change events from c update selected; d has no listener, so adding
			// to D leaves selected as it was.
			if (id == CollectionChangeEvent && msg == c)
				selected = choice_CollectionChanged("C", c.count(), selected);
		}

		protected ParentElementInfo getClassInfo()
		{
			return new ParentElementInfo(XmlElementGroupType.Choice, XmlElementType.Element, "Pick", "", false, true, null, null);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			Class p = Pick.class;
			return new ElementInfo[] {
				new ElementInfoChoicePrimOpt("A", "", method(p, "getA"), method(p, "setA", String.class), method(p, "isValidA"),
					ConversionType.type_String, "", WhitespaceRule.Preserve, none()),
				new ElementInfoChoiceClsOpt("B", "", method(p, "getB"), method(p, "setB", Child.class), XmlElementType.Element, Child.class),
				new ElementInfoChoicePrimCol("C", "", method(p, "getC")),
				new ElementInfoChoiceUntpdCol("D", "", method(p, "getD"))
			};
		}
	}

	/** An all group of a mandatory string X and an optional int Y */
	public static class Bag extends Generated
	{
		private String x;
		/**
		 * An Integer rather than an int, so null marks Y as absent; isValidY reports it, and setY
		 * makes it present.
		 */
		private Integer y;

		public Bag() { setElementName("Bag"); init(); }
		protected void init() { x = ""; y = null; }
		public String getX() { return x; }
		public void setX(String value) { x = value; }
		public int getY() { return y.intValue(); }
		public void setY(int value) { y = Integer.valueOf(value); }
		public boolean isValidY() { return y != null; }

		protected ParentElementInfo getClassInfo()
		{
			return new ParentElementInfo(XmlElementGroupType.All, XmlElementType.Element, "Bag", "", false, true, null, null);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			Class b = Bag.class;
			return new ElementInfo[] {
				new ElementInfoAllPrimMnd("X", "", method(b, "getX"), method(b, "setX", String.class), ConversionType.type_String, "",
					WhitespaceRule.Preserve, none()),
				new ElementInfoAllPrimOpt("Y", "", method(b, "getY"), method(b, "setY", int.class), method(b, "isValidY"), ConversionType.type_I4, "",
					WhitespaceRule.Collapse, none())
			};
		}
	}

	/** A sequence in the namespace urn:n with one string V */
	public static class Named extends Generated
	{
		/**
		 * Initialised where it is declared because the constructor does not call init.
		 */
		private String v = "";

		public Named() { setElementName("Named"); }
		protected void init() { v = ""; }
		public String getTargetNamespace() { return "urn:n"; }
		public String getNamespace() { return "urn:n"; }
		public String getV() { return v; }
		public void setV(String value) { v = value; }

		protected ParentElementInfo getClassInfo()
		{
			// Both the class and its V entry use urn:n, so the child element is qualified in that
			// namespace.
			return new ParentElementInfo(XmlElementGroupType.Sequence, XmlElementType.Element, "Named", "urn:n", false, true, null, null);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			return new ElementInfo[] {
				new ElementInfoSeqPrimMnd("V", "urn:n", method(Named.class, "getV"), method(Named.class, "setV", String.class),
					ConversionType.type_String, "", WhitespaceRule.Preserve, none())
			};
		}
	}
}
