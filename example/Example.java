/*
 * Builds a constructor tree processor from two tree files, a custom types file and an object tags
 * file. It prints the whole tree, the tree cut down to one configuration, and a tree filtered by a
 * tag, then lists the object tags. Next it points the OSGi install area at a fresh folder and
 * reads the templates, so the user's templates file is made from the defaults. Last, it adds one
 * template and prints the list again.
 */
import java.io.File;
import java.util.Arrays;
import java.util.List;

import su.obvaza.yuki.discount.condition.constructor.dao.impl.ConditionObjectTagFileDAO;
import su.obvaza.yuki.discount.condition.constructor.dao.impl.ConstructorTreeDAO;
import su.obvaza.yuki.discount.condition.constructor.dao.impl.ConstructorTreeFileDAO;
import su.obvaza.yuki.discount.condition.constructor.dao.impl.ConstructorTreeProcessorImpl;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionObjectTag;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionTemplate;
import su.obvaza.yuki.discount.condition.domain.xml.TreeContainerNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeFunctionNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreePropertyNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeRootNode;
import su.obvaza.yuki.discount.condition.template.dao.impl.ConditionCustomTypeFileDAO;
import su.obvaza.yuki.discount.condition.template.dao.impl.ConditionTemplateXmlFileDAO;

/**
 * The library's caller: reads the constructor tree and the templates from the files in example/xml.
 */
public class Example {
	/**
	 * Folder prefix shared by every input file below.
	 */
	private static final String DIR = "example/xml/";

	public static void main(String[] args) throws Exception {
		// The processor puts the categories of the second tree under the root of the first, so the
		// categories of cards.xml appear beside those of tree.xml.
		List<ConstructorTreeDAO> trees = Arrays.asList(new ConstructorTreeFileDAO(DIR + "tree.xml"),
				new ConstructorTreeFileDAO(DIR + "cards.xml"));
		ConstructorTreeProcessorImpl processor = new ConstructorTreeProcessorImpl(trees,
				new ConditionCustomTypeFileDAO(DIR + "customTypes.xml"),
				new ConditionObjectTagFileDAO(DIR + "objectTags.xml"));

		print("Tree", processor, processor.getTree());
		List<String> configuration = Arrays.asList("cards");
		// A node or category is left out unless every one of its requirements is in this list.
		print("Tree for the configuration " + configuration, processor, processor.getTree(configuration));
		TreeRootNode sale = processor.getTree();
		// filterByTag changes the tree it is given. A container that carries the tag is kept
		// whole, and a leaf is kept only when it carries the tag. A container left with no
		// children is removed.
		processor.filterByTag(sale, "sale");
		print("Tree filtered by the tag \"sale\"", processor, sale);
		System.out.println("Object tags:");
		for (ConditionObjectTag tag : processor.getConditionObjectTagsList()) {
			System.out.println("  " + tag.getName());
		}

		// The host's install location; the user's templates file is made there from the defaults.
		File installArea = new File("target/example-install");
		installArea.mkdirs();
		// Removing the user file means each run reads the defaults afresh and makes the file
		// again.
		new File(installArea, "userTemplates.xml").delete();
		// Set before the template DAO is used, so the user file is created inside installArea.
		System.setProperty("osgi.install.area", installArea.getPath());
		// Two locations to try for the default templates, no tag sources, and the name of the user
		// file in the install area.
		ConditionTemplateXmlFileDAO templates = new ConditionTemplateXmlFileDAO("xml/templates.xml",
				"templates.xml", null, null, "userTemplates.xml");
		print("Templates", templates.getTemplateList());
		ConditionTemplate template = new ConditionTemplate();
		template.setName("Дата чека");
		template.setCondition("check.date == today()");
		// The order is left null here; addTemplate gives it the highest existing order plus one.
		templates.addTemplate(template);
		print("Templates after adding one", templates.getTemplateList());
	}

	/**
	 * Prints only the categories and what lies below them; the root's own name is not shown.
	 */
	private static void print(String title, ConstructorTreeProcessorImpl processor, TreeRootNode root) {
		System.out.println(title + ":");
		for (TreeContainerNode category : root.getCategories()) {
			print(processor, category);
		}
	}

	/**
	 * A property shows its value type, and a function with a return value shows the return type. A
	 * container, or a function without a return, gets no suffix before its children are printed.
	 */
	private static void print(ConstructorTreeProcessorImpl processor, TreeNode node) {
		String type = "";
		if (node instanceof TreePropertyNode) {
			type = " : " + ((TreePropertyNode) node).getVar().getType();
		} else if (node instanceof TreeFunctionNode && ((TreeFunctionNode) node).isReturn()) {
			type = " : " + ((TreeFunctionNode) node).getReturnValue().getVar().getType();
		}
		System.out.println("  " + processor.getFullNameOfNode(node) + type);
		if (node instanceof TreeContainerNode) {
			for (TreeNode child : ((TreeContainerNode) node).getNodes()) {
				print(processor, child);
			}
		}
	}

	private static void print(String title, List<ConditionTemplate> list) {
		System.out.println(title + ":");
		for (ConditionTemplate template : list) {
			System.out.println("  " + template.getOrder() + " " + template.getName() + " (" + template.getType()
					+ "): " + template.getCondition());
		}
	}
}
