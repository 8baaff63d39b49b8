/*
 * Builds a processor from tree.xml and tree2.xml with the test custom types and object tags. It
 * checks merging, value type resolution, filtering by requirement and by tag, search, full names
 * and the tag list. setUp builds a new processor and root for each test, because filterByTag
 * changes the root it is given.
 */
package su.obvaza.yuki.discount.condition.constructor.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.junit.Before;
import org.junit.Test;

import su.obvaza.yuki.discount.condition.constructor.dao.TreeException;
import su.obvaza.yuki.discount.condition.domain.xml.ConstructorWidgetType;
import su.obvaza.yuki.discount.condition.domain.xml.FunctionDataElement;
import su.obvaza.yuki.discount.condition.domain.xml.NodeValueType;
import su.obvaza.yuki.discount.condition.domain.xml.TreeContainerNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeFunctionNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreePropertyNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeRootNode;
import su.obvaza.yuki.discount.condition.template.dao.impl.ConditionCustomTypeFileDAO;

/**
 * tree.xml: check [tag check] holds sum (money, tag sale), count (function) and
 * position [requires positions, kits] with code (unknown type); tree2.xml: client
 * [requires clients] holds name.
 */
public class ConstructorTreeProcessorImplTest {
	private static final String DIR = "src/test/resources/";

	private ConstructorTreeProcessorImpl processor;
	private TreeRootNode root;
	private TreeContainerNode check;

	@Before
	public void setUp() throws TreeException, JAXBException {
		processor = processor(DIR + "objectTags.xml");
		root = processor.getTree();
		check = root.getCategories().get(0);
	}

	/**
	 * A helper that lets a test build a processor with a tags file that does not exist.
	 */
	private static ConstructorTreeProcessorImpl processor(String tagsFile) throws TreeException, JAXBException {
		List<ConstructorTreeDAO> daos = Arrays.asList(new ConstructorTreeFileDAO(DIR + "tree.xml"),
				new ConstructorTreeFileDAO(DIR + "tree2.xml"));
		return new ConstructorTreeProcessorImpl(daos, new ConditionCustomTypeFileDAO(DIR + "customTypes.xml"),
				new ConditionObjectTagFileDAO(tagsFile));
	}

	/**
	 * Returns the first leaf whose name matches, ignoring case. It fails with an index error when
	 * nothing matches.
	 */
	private TreeNode node(String name) {
		return processor.searchTreeNode(root, name).get(0);
	}

	/**
	 * Compares the widget type, the XML type name and the default value of one value description.
	 */
	private static void assertValue(ConstructorWidgetType type, String xmlType, String def, NodeValueType value) {
		assertEquals(type, value.getType());
		assertEquals(xmlType, value.getXmlType());
		assertEquals(def, value.getDefaultValue());
	}

	/**
	 * The second tree's category client follows check under the first tree's root main. The parent
	 * links survive the merge.
	 */
	@Test
	public void mergesSecondTreeUnderFirstRoot() {
		assertEquals("main", root.getName());
		assertEquals(Arrays.asList("check", "client"),
				Arrays.asList(check.getName(), root.getCategories().get(1).getName()));
		assertSame(check, node("sum").getParent());
	}

	@Test
	public void resolvesValueTypes() {
		TreeFunctionNode count = (TreeFunctionNode) node("count");
		FunctionDataElement param = count.getParams().get(0);

		// The custom type money resolves to the Double widget, while the XML type keeps the id
		// money.
		assertValue(ConstructorWidgetType.Double, "money", "10", ((TreePropertyNode) node("sum")).getVar());
		assertValue(ConstructorWidgetType.Int, "int", null, count.getReturnValue().getVar());
		assertValue(ConstructorWidgetType.Double, "money", "0", param.getVar());
		// An id with no custom type or known type gives Unknown and keeps its name.
		assertValue(ConstructorWidgetType.Unknown, "nosuch", null, ((TreePropertyNode) node("code")).getVar());
	}

	@Test
	public void requirementsMustAllBeInConfiguration() throws TreeException {
		// position needs both positions and kits, so check keeps 3 children with both entries and
		// 2 with positions alone. A null configuration drops position and also client, which needs
		// clients, leaving 1 category.
		assertEquals(3, processor.getTree(Arrays.asList("kits", "positions")).getCategories().get(0).getNodes().size());
		assertEquals(2, processor.getTree(Arrays.asList("positions")).getCategories().get(0).getNodes().size());
		assertEquals(2, processor.getTree(null).getCategories().get(0).getNodes().size());
		assertEquals(1, processor.getTree(null).getCategories().size());
	}

	@Test
	public void containerWithTagIsKeptWhole() {
		// check itself carries the tag, so it keeps all 3 children while client is removed.
		assertTrue(processor.filterByTag(root, "check"));

		assertEquals(Collections.singletonList(check), root.getCategories());
		assertEquals(3, check.getNodes().size());
	}

	@Test
	public void tagFilterKeepsMatchingLeavesAndDropsEmptyContainers() {
		TreeNode sum = node("sum");

		// sum is the only leaf tagged sale. Removing count and code leaves position empty, so
		// position is removed too.
		assertTrue(processor.filterByTag(root, "sale"));

		assertEquals(Collections.singletonList(check), root.getCategories());
		assertEquals(Collections.singletonList(sum), check.getNodes());
	}

	@Test
	public void searchByNameIgnoresCaseAndFindsLeavesOnly() {
		assertEquals("code", processor.searchTreeNode(root, "CODE").get(0).getName());
		// position is a container, so a name match alone does not return it.
		assertTrue(processor.searchTreeNode(root, "position").isEmpty());
	}

	@Test
	public void searchByPatternIgnoresNullFieldsAndMatchesClass() {
		TreePropertyNode property = new TreePropertyNode();
		property.setName("Code");
		TreeFunctionNode function = new TreeFunctionNode();
		function.setName("code");

		// Null fields in the pattern are ignored, and the name matches despite its case. A
		// TreeFunctionNode pattern misses because the node's class differs.
		assertEquals(Collections.singletonList(node("code")), processor.searchTreeNode(root, property));
		assertTrue(processor.searchTreeNode(root, function).isEmpty());
	}

	@Test
	public void namesNodes() {
		// A nested property gets its category name followed by a quoted key in brackets for each
		// level, a function gets its bare name, and client's field uses dot form.
		assertEquals("check[\"sum\"]", processor.getFullNameOfNode(node("sum")));
		assertEquals("check[\"position\"][\"code\"]", processor.getFullNameOfNode(node("code")));
		assertEquals("count", processor.getFullNameOfNode(node("count")));
		assertEquals("client.name", processor.getFullNameOfNode(node("name")));
	}

	@Test
	public void readsObjectTags() throws TreeException, JAXBException {
		assertEquals("sale", processor.getConditionObjectTagsList().get(1).getName());
		// A missing tags file gives an empty list instead of an error.
		assertTrue(processor(DIR + "missing.xml").getConditionObjectTagsList().isEmpty());
	}
}
