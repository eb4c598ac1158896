/*
 * Round-trips the TestModel classes through TestModel.write and read, checking both the exact XML
 * text and the values loaded back. Each test builds a fresh XmlSerializationContext through
 * context() and sets only the options it is about, so one test's relaxed rules never reach
 * another. The tests cover sequence, choice and all groups, optional members, and attribute and
 * element namespace matching. They also cover the messages of load and save failures, the context
 * options that relax them, and the choice bookkeeping of Pick.
 */
package com.daltenex.ltxmllib5;

import static com.daltenex.ltxmllib5.TestModel.read;
import static com.daltenex.ltxmllib5.TestModel.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltenex.ltxmllib5.TestModel.Bag;
import com.daltenex.ltxmllib5.TestModel.Box;
import com.daltenex.ltxmllib5.TestModel.Child;
import com.daltenex.ltxmllib5.TestModel.Circle;
import com.daltenex.ltxmllib5.TestModel.Color;
import com.daltenex.ltxmllib5.TestModel.Named;
import com.daltenex.ltxmllib5.TestModel.Order;
import com.daltenex.ltxmllib5.TestModel.Pick;
import com.daltenex.ltxmllib5.data.ElementInfoSeqPrimOpt;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;

import org.junit.Test;

/**
 * Saving generated classes as XML and loading XML into them, behind the licence check.
 */
public class BindingTest
{
	/**
	 * Expected text of the fully populated Order: members in sequence order and the ampersand
	 * escaped. The Circle appears as a Shape with a schema-instance type attribute under the
	 * prefix AA. The mixed Note keeps its child before its text, and the extra attribute origin
	 * follows shade.
	 */
	static final String ORDER = "<Order shade=\"green\" origin=\"web\">"
			+ "<Customer>Ada &amp; Co</Customer><Count>2</Count><Color>blue</Color><Kid>first</Kid>"
			+ "<Child>c1</Child><Child>c2</Child>"
			+ "<Shape xmlns:AA=\"http://www.w3.org/2001/XMLSchema-instance\" AA:type=\"Circle\"><Size>5</Size></Shape>"
			+ "<Item>i1</Item><Item>i2</Item><Note lang=\"en\"><b>x</b>hello</Note><Extra>e1</Extra></Order>";

	static XmlSerializationContext context()
	{
		return new XmlSerializationContext();
	}

	/**
	 * Passes when read throws an LtException whose message contains the expected text. The real
	 * message is the assertion text, so a mismatch shows it; any other exception type escapes and
	 * fails the test.
	 */
	static void assertFails(String expected, XmlObjectBase object, String xml, XmlSerializationContext context) throws Exception
	{
		try
		{
			read(object, xml, context);
			fail("read should fail: " + xml);
		}
		catch (LtException e)
		{
			assertTrue(e.getMessage(), e.getMessage().indexOf(expected) >= 0);
		}
	}

	@Test
	public void sequenceClassIsSavedAndLoadedBack() throws Exception
	{
		Order order = new Order();
		order.setCustomer("Ada & Co");
		order.setCount(2);
		order.setColor(Color.blue);
		order.getKid().setText("first");
		Child c1 = new Child();
		c1.setText("c1");
		order.getChildren().add(c1);
		Child c2 = new Child();
		c2.setText("c2");
		order.getChildren().add(c2);
		Circle circle = new Circle();
		// The Circle takes the name Shape so it fills the Shape member. Its differing type is what
		// makes the writer add type="Circle".
		circle.setElementName("Shape");
		circle.setSize(5);
		order.setShape(circle);
		order.getItems().add("i1");
		order.getItems().add("i2");
		// An untyped Element keeps its attributes, text and child elements, and the expected text
		// places the child b before the text hello.
		Element note = new Element("Note");
		note.getAttributes().add("lang", "en", "");
		note.setText("hello");
		note.getChildElements().add("b", "").setText("x");
		order.setNote(note);
		order.getExtras().add("Extra", "").setText("e1");
		order.setShade(Color.green);
		// origin has no descriptor of its own, so it goes into the any-attribute collection.
		order.getAnyAttributes().add("origin", "web", "");

		String xml = write(order, context());
		assertEquals(ORDER, xml);

		Order back = read(new Order(), xml, context());
		assertEquals("Ada & Co", back.getCustomer());
		assertEquals(2, back.getCount());
		assertEquals(Color.blue, back.getColor());
		assertEquals("first", back.getKid().getText());
		assertEquals("c2", back.getChildren().getItem(1).getText());
		assertTrue(back.getShape() instanceof Circle);
		assertEquals(5, back.getShape().getSize());
		assertEquals("i2", back.getItems().getItem(1));
		assertEquals("en", back.getNote().getAttributes().getValue(0));
		assertEquals("e1", back.getExtras().getItem(0).getText());
		assertEquals(Color.green, back.getShade());
		assertEquals("origin", back.getAnyAttributes().getName(0));
		// Writing the loaded object again must give identical text, which shows nothing was lost
		// or reordered on the way in.
		assertEquals(xml, write(back, context()));
	}

	@Test
	public void optionalMembersThatAreUnsetAreLeftOut() throws Exception
	{
		// Count is absent, so isValidCount reports it unset, and Shape and Note stay null. The
		// output equals the input, so unset optional members are left out rather than written
		// empty.
		String xml = "<Order shade=\"red\"><Customer>x</Customer><Color>red</Color><Kid/></Order>";
		Order order = read(new Order(), xml, context());
		assertTrue(!order.isValidCount());
		assertNull(order.getShape());
		assertNull(order.getNote());
		assertEquals(xml, write(order, context()));
	}

	@Test
	public void attributesAreMatchedByNameAndNamespace() throws Exception
	{
		// shade appears twice, once in urn:p and once in no namespace. Only the unprefixed one
		// fills the shade property; the other lands in anyAttributes with its namespace.
		Order order = read(new Order(), "<Order xmlns:p=\"urn:p\" p:shade=\"blue\" shade=\"green\"><Customer>x</Customer><Color>red</Color><Kid/></Order>",
				context());
		assertEquals(Color.green, order.getShade());
		assertEquals(1, order.getAnyAttributes().count());
		assertEquals("urn:p", order.getAnyAttributes().getNamespace(0));
	}

	@Test
	public void choiceAndAllGroupsAreSavedAndLoadedBack() throws Exception
	{
		Pick pick = new Pick();
		Child b = new Child("B");
		b.setText("bee");
		pick.setB(b);
		// Only the chosen member of the choice is written.
		assertEquals("<Pick><B>bee</B></Pick>", write(pick, context()));
		// Both C elements are taken into the C collection, and C becomes the selected member.
		pick = read(new Pick(), "<Pick><C>1</C><C>2</C></Pick>", context());
		assertEquals("C", pick.getSelected());
		assertEquals(2, pick.getC().count());
		assertEquals("x", read(new Pick(), "<Pick><D>x</D></Pick>", context()).getD().getItem(0).getText());

		// The all group accepts its children in any order on load. Writing puts them back in
		// declared order, X before Y.
		Bag bag = read(new Bag(), "<Bag><Y>7</Y><X>ex</X></Bag>", context());
		assertEquals("ex", bag.getX());
		assertEquals(7, bag.getY());
		assertEquals("<Bag><X>ex</X><Y>7</Y></Bag>", write(bag, context()));
	}

	@Test
	public void loadErrors() throws Exception
	{
		XmlSerializationContext context = context();
		// Each case breaks one rule: a missing mandatory element or attribute, a trailing unknown
		// element, and a fourth Child over the limit of 3. The rest are an attribute Bag does not
		// allow, an empty choice, a missing all-group member, and two kinds of Shape failure.
		assertFails("Failed to find a required element [Customer]", new Order(), "<Order shade=\"red\"><Color>red</Color><Kid/></Order>", context);
		assertFails("Failed to find the required Attribute [shade]", new Order(), "<Order><Customer>x</Customer><Color>red</Color><Kid/></Order>", context);
		assertFails("The unexpected element [Junk] remains", new Order(),
				"<Order shade=\"red\"><Customer>x</Customer><Color>red</Color><Kid/><Junk/></Order>", context);
		assertFails("The Maximum number of [Child] elements allowed in this collection is 3", new Order(),
				"<Order shade=\"red\"><Customer>x</Customer><Color>red</Color><Kid/><Child/><Child/><Child/><Child/></Order>", context);
		assertFails("Unexpected Attribute [zz]", new Bag(), "<Bag zz=\"1\"><X>x</X></Bag>", context);
		assertFails("represents a choice", new Pick(), "<Pick/>", context);
		assertFails("Failed to find the mandatory element [X]", new Bag(), "<Bag><Y>1</Y></Bag>", context);
		// A Box with no Shape and a Box whose Shape follows Note give differently worded messages,
		// and each expected text matches its own.
		assertFails("Failed to find a suitable substitution element for [Shape]", new Box(), "<Box><Note/></Box>", context);
		assertFails("Failed to find an suitable substitution element for [Shape]", new Box(), "<Box><Note/><Shape/></Box>", context);
	}

	@Test
	public void saveErrors() throws Exception
	{
		Order order = new Order();
		order.setCount(11); // the facet allows 0 to 10
		try
		{
			// The facets are checked on save, so the out-of-range Count is caught only here, with
			// the value quoted in the message.
			write(order, context());
			fail();
		}
		catch (LtException e)
		{
			assertTrue(e.getMessage().indexOf("Invalid Value - [11]") >= 0);
		}
		try
		{
			// A Pick with nothing chosen can not be written.
			write(new Pick(), context());
			fail();
		}
		catch (LtException e)
		{
			assertTrue(e.getMessage().indexOf("This element is a choice") >= 0);
		}
	}

	@Test
	public void contextOptionsRelaxTheLoadRules() throws Exception
	{
		XmlSerializationContext context = context();
		context.setIgnoreUnknownElements(true);
		// With unknown elements ignored, Junk is skipped both ahead of the first member and at the
		// end.
		Order order = read(new Order(), "<Order shade=\"red\"><Junk/><Customer>x</Customer><Color>blue</Color><Kid/><Junk/></Order>", context);
		assertEquals(Color.blue, order.getColor());

		context = context();
		context.setIgnoreMissingMandatoryElements(true);
		// With missing mandatory elements tolerated, Order loads without Customer or Color and
		// keeps Color red, and Box and Bag load without Shape or X.
		assertEquals(Color.red, read(new Order(), "<Order shade=\"red\"><Kid/></Order>", context).getColor());
		read(new Box(), "<Box/>", context);
		// A type attribute naming Square is accepted for Shape.
		assertEquals(1, read(new Box(), "<Box><Shape xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" i:type=\"Square\"><Size>1</Size></Shape></Box>",
				context).getShape().getSize());
		assertEquals(1, read(new Bag(), "<Bag><Y>1</Y></Bag>", context).getY());

		context = context();
		context.setIgnoreInvalidCollectionCounts(true);
		order = read(new Order(), "<Order shade=\"red\"><Customer>x</Customer><Color>red</Color><Kid/><Child/><Child/><Child/><Child/></Order>", context);
		// The limit of 3 is not enforced, so all four Child elements are kept.
		assertEquals(4, order.getChildren().count());

		context = context();
		context.setIgnoreUnknownAttributes(true);
		read(new Bag(), "<Bag zz=\"1\"><X>x</X></Bag>", context);

		context = context();
		context.setIgnoreMissingChoice(true);
		// With missing choices ignored, an empty Pick both loads and writes as <Pick/>.
		read(new Pick(), "<Pick/>", context);
		assertEquals("<Pick/>", write(new Pick(), context));
	}

	@Test
	public void ignoringUnknownAndMissingElementsExcludeEachOther() throws Exception
	{
		XmlSerializationContext context = context();
		context.setIgnoreUnknownElements(true);
		try
		{
			// This setter throws LtInvalidStateException while unknown elements are already
			// ignored, so reaching the empty catch is the pass.
			context.setIgnoreMissingMandatoryElements(true);
			fail();
		}
		catch (LtInvalidStateException e)
		{
		}
	}

	@Test
	public void namespacesOnSaveAndLoad() throws Exception
	{
		Named named = new Named();
		named.setV("v");
		// With no alias given, the writer declares urn:n under the prefix AA on the root and
		// prefixes both elements.
		assertEquals("<AA:Named xmlns:AA=\"urn:n\"><AA:V>v</AA:V></AA:Named>", write(named, context()));

		XmlSerializationContext context = context();
		context.setDefaultNamespaceURI("urn:n");
		// A default namespace URI gives xmlns= and no prefixes.
		assertEquals("<Named xmlns=\"urn:n\"><V>v</V></Named>", write(named, context));

		context = context();
		context.getNamespaceAliases().add("n", "urn:n");
		context.getAdditionalRootAttributes().add("version", "2", "");
		context.getProcessingInstructions().add("<?app run?>");
		context.setInLineSchema("<xs:schema/>");
		// The processing instruction comes before the root, xmlns:n and version go on the root
		// start tag, and the inline schema text comes ahead of the children.
		assertEquals("<?app run?>\n<n:Named xmlns:n=\"urn:n\" version=\"2\"> \n<xs:schema/><n:V>v</n:V></n:Named>", write(named, context));

		// An element in no namespace is read only when namespaces are ignored (or in DTD mode)
		String plain = "<Named><V>w</V></Named>";
		try
		{
			// Named is in urn:n, so a Named in no namespace must not load under the default
			// options.
			read(new Named(), plain, context());
			fail();
		}
		catch (LtException e)
		{
		}
		context = context();
		context.setIgnoreNamespaces(true);
		assertEquals("w", read(new Named(), plain, context).getV());
		// and an element declared with no namespace (null) is not one in a namespace
		ElementInfo v = new ElementInfoSeqPrimOpt("V", null, null, null, null, ConversionType.type_String, "", WhitespaceRule.Preserve, TestModel.none());
		// A null element namespace means no namespace, so a V in urn:n is not this element. This
		// matches the null handling in isThisAttribute.
		assertFalse(v.isThisElement(context(), CollectionsTest.parse("<V xmlns=\"urn:n\"/>")));

		// DTD mode compares the names as written, prefix included
		context = context();
		context.setSchemaType(SchemaType.DTD);
		// DTD mode compares names as written, so plain Named loads, while p:Named fails because
		// its prefix makes the name differ.
		assertEquals("w", read(new Named(), plain, context).getV());
		try
		{
			read(new Named(), "<p:Named xmlns:p=\"urn:n\"><p:V>w</p:V></p:Named>", context);
			fail();
		}
		catch (LtException e)
		{
		}
	}

	@Test
	public void choiceBookkeeping() throws Exception
	{
		Pick pick = new Pick();
		pick.setA("a");
		assertEquals("A", pick.getSelected());
		try
		{
			// C is refused while A is selected, but the value is already in C, so clearing C in
			// the catch returns Pick to A alone.
			pick.getC().add("c");
			fail("a second member of a choice is refused");
		}
		catch (LtInvalidStateException e)
		{
			pick.getC().clear(); // the refusal comes after the value was added
		}
		try
		{
			// B is refused for the same reason, as A is still selected.
			pick.setB(new Child());
			fail();
		}
		catch (LtInvalidStateException e)
		{
		}
		// Clearing B, which was never set, and then A leaves nothing selected. Clearing an
		// unselected member again keeps it that way.
		pick.setB(null);
		pick.setA(null);
		assertEquals("", pick.getSelected());
		pick.setB(null);
		assertEquals("", pick.getSelected());
		// Adding to an empty C selects C, and removing its only item deselects it.
		pick.getC().add("c");
		assertEquals("C", pick.getSelected());
		pick.getC().remove(0);
		assertEquals("", pick.getSelected());

		// As these calls show: with true, the third argument is returned when the second is the
		// same or empty. With false, the same pair gives "" and a different pair leaves the second
		// unchanged. true with a different pair throws.
		assertEquals("A", pick.choice_SetElementValid(true, "A", "A"));
		assertEquals("A", pick.choice_SetElementValid(true, "", "A"));
		assertEquals("", pick.choice_SetElementValid(false, "A", "A"));
		assertEquals("A", pick.choice_SetElementValid(false, "A", "B"));
		try
		{
			pick.choice_SetElementValid(true, "A", "B");
			fail();
		}
		catch (LtInvalidStateException e)
		{
		}
		try
		{
			// A null property fails with a message naming it as mandatory.
			pick.throw_IfPropertyIsNull(null, "A");
			fail();
		}
		catch (LtException e)
		{
			assertTrue(e.getMessage().indexOf("[A] is mandatory") >= 0);
		}
		// new String forces a distinct instance, so the name comparison has to be by value, not by
		// reference.
		pick.throw_IfElementNameDiffers(new Child(new String("B")), "B");
	}
}
