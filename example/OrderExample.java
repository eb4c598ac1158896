/*
 * Hand-writes a binding class for an Order element with a priority attribute, a mandatory Customer
 * and Quantity, and any number of Item children, then drives it through a save, a load and two
 * failures. The getClass*Info methods describe each child and attribute by name and by its
 * reflected getter and setter. The inherited toXml and fromXml walk those descriptions to move
 * values between the fields and XML. write and read set up the writer or the parsed document and
 * call the protected serialization entry points. This lets main show the public toXml refusing
 * while the same object still round-trips.
 */
import com.daltenex.ltxmllib5.AttributeInfo;
import com.daltenex.ltxmllib5.ConversionType;
import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.EOLType;
import com.daltenex.ltxmllib5.Formatting;
import com.daltenex.ltxmllib5.ParentElementInfo;
import com.daltenex.ltxmllib5.PrimitiveRestrictions;
import com.daltenex.ltxmllib5.StringCol;
import com.daltenex.ltxmllib5.WhitespaceRule;
import com.daltenex.ltxmllib5.XmlElementGroupType;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlGeneratedClass;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.data.AttributeInfoEnum;
import com.daltenex.ltxmllib5.data.ElementInfoSeqPrimCol;
import com.daltenex.ltxmllib5.data.ElementInfoSeqPrimMnd;
import com.daltenex.ltxmllib5.dom.XmlDocumentXerces;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

/**
 * Plays the part of a class that the code generator writes for
 * <Order priority="..."><Customer/><Quantity/><Item/>*</Order>, and uses it.
 * Run with: java -cp target/classes:$(cat target/cp.txt) example/OrderExample.java
 */
public class Order extends XmlGeneratedClass
{
	/**
	 * Attribute text is mapped to a constant through Priority.valueOf, so the constant names must
	 * match the XML exactly, e.g. priority="low".
	 */
	public enum Priority { low, normal, high }

	private String customer;
	private int quantity;
	/**
	 * One string per Item element, with occurs limits 0 and -1 in the third and fourth arguments.
	 * These are the same limits the collection tests give an unbounded collection.
	 */
	private StringCol items = new StringCol("Item", "", 0, -1, "", -1, -1, "", "", "", "", -1, WhitespaceRule.Preserve, "");
	private Priority priority;

	public Order()
	{
		setElementName("Order");
		init();
	}

	/**
	 * Sets the defaults a fresh Order starts from: an empty customer, quantity 1, no items and
	 * normal priority. items is cleared in place rather than replaced, so a StringCol already
	 * handed out by getItems stays the live one.
	 */
	protected void init()
	{
		customer = "";
		quantity = 1;
		items.clear();
		priority = Priority.normal;
	}

	public String getCustomer() { return customer; }
	public void setCustomer(String value) { customer = value; }
	public int getQuantity() { return quantity; }
	public void setQuantity(int value) { quantity = value; }
	public StringCol getItems() { return items; }
	public Priority getPriority() { return priority; }
	public void setPriority(Priority value) { priority = value; }

	/**
	 * Empty target and element namespaces keep Order and its children in no namespace, which
	 * matches the unprefixed XML that read parses.
	 */
	public XmlObjectBase getBase() { return this; }
	public String getTargetNamespace() { return ""; }
	public String getNamespace() { return ""; }

	protected ParentElementInfo getClassInfo()
	{
		// Order is a sequence group with a tag of its own. The true argument is
		// failIfAttributeUnknown, so an attribute other than priority makes a load fail. The two
		// nulls mean the element has no text getter or setter.
		return new ParentElementInfo(XmlElementGroupType.Sequence, XmlElementType.Element, "Order", "", false, true, null, null);
	}

	protected ElementInfo[] getClassElementInfo() throws Exception
	{
		// Children in the order they must appear. The accessors are found by reflection, so
		// renaming a property without updating these strings makes this method throw
		// NoSuchMethodException. Quantity collapses whitespace and is converted to suit the int
		// setter. Its restrictions put 1 and 100 where the collection tests put the inclusive
		// bounds, which is why main expects 500 to be refused. Item needs only a getter because
		// the collection is filled in place.
		return new ElementInfo[] {
			new ElementInfoSeqPrimMnd("Customer", "", Order.class.getMethod("getCustomer"), Order.class.getMethod("setCustomer", String.class),
				ConversionType.type_String, "", WhitespaceRule.Preserve, new PrimitiveRestrictions("", -1, -1, "", "", "", "", -1)),
			new ElementInfoSeqPrimMnd("Quantity", "", Order.class.getMethod("getQuantity"), Order.class.getMethod("setQuantity", int.class),
				ConversionType.type_I4, "", WhitespaceRule.Collapse, new PrimitiveRestrictions("", -1, -1, "1", "100", "", "", -1)),
			new ElementInfoSeqPrimCol("Item", "", Order.class.getMethod("getItems"))
		};
	}

	protected AttributeInfo[] getClassAttributeInfo() throws Exception
	{
		// valueOf throws for text that names no constant, so a priority outside low, normal and
		// high can not be read into the field.
		return new AttributeInfo[] {
			new AttributeInfoEnum("priority", "", Order.class.getMethod("getPriority"), Order.class.getMethod("setPriority", Priority.class),
				Priority.class.getMethod("valueOf", String.class))
		};
	}

	// What the public toXml() does once the licence check has passed
	static String write(Order order) throws Exception
	{
		// Collects the output in memory with LF line ends and indentation. The true argument marks
		// Order as the root element. flush pushes anything the writer still holds into the
		// StringWriter before it is read out.
		StringWriter out = new StringWriter();
		XmlTextWriter writer = new XmlTextWriter(out, EOLType.LF);
		writer.formatting(Formatting.Indented);
		order.toXml(writer, true, order.getTargetNamespace(), XmlSerializationContext.Default, false);
		writer.flush();
		return out.toString();
	}

	// What the public fromXml(String) does once the licence check has passed
	static Order read(String xml) throws Exception
	{
		// Parses the UTF-8 bytes of the text, then gives fromXml the root as the parent and its
		// first child element as the place to start matching Customer, Quantity and Item in
		// sequence.
		XmlDocumentXerces doc = new XmlDocumentXerces();
		doc.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlElement root = doc.getDocumentElement();
		Order order = new Order();
		order.fromXml(root, root.getFirstChildElement(), XmlSerializationContext.Default, false);
		return order;
	}

	public static void main(String[] args) throws Exception
	{
		// Filling every member makes the written output show Customer, Quantity, two Items and
		// priority="high".
		Order order = new Order();
		order.setCustomer("Ada Lovelace");
		order.setQuantity(2);
		order.getItems().add("Notebook");
		order.getItems().add("Pencil");
		order.setPriority(Priority.high);

		System.out.println("1. Public toXml():");
		try
		{
			// The public overload is expected to throw here, so only its message is printed.
			order.toXml();
		}
		catch (Exception e)
		{
			System.out.println("   refused: " + e.getMessage());
		}

		System.out.println("2. Written behind the licence check:");
		System.out.print(write(order));

		System.out.println("3. Read behind the licence check:");
		// All three Item elements go into the one StringCol, and quantity 3 lies within the 1 to
		// 100 bounds.
		Order read = read("<Order priority=\"low\"><Customer>Charles Babbage</Customer><Quantity>3</Quantity>"
				+ "<Item>Gear</Item><Item>Lever</Item><Item>Crank</Item></Order>");
		System.out.println("   customer=" + read.getCustomer() + " quantity=" + read.getQuantity() + " priority=" + read.getPriority());
		for (int i = 0; i < read.getItems().count(); i++)
			System.out.println("   item " + read.getItems().getItem(i));

		System.out.println("4. Errors:");
		try
		{
			// Customer is described by ElementInfoSeqPrimMnd, so loading without it throws.
			read("<Order priority=\"low\"><Quantity>3</Quantity></Order>");
		}
		catch (Exception e)
		{
			System.out.println("   missing Customer: " + e.getMessage());
		}
		// setQuantity stores any int, so 500 is only caught when the write below checks the
		// restrictions.
		order.setQuantity(500);
		try
		{
			write(order);
		}
		catch (Exception e)
		{
			System.out.println("   Quantity 500: " + e.getMessage());
		}
	}
}
