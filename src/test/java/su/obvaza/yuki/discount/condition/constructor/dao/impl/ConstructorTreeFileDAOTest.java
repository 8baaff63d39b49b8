/*
 * Checks that ConstructorTreeFileDAO reads a tree file with parent links set on every level. It
 * also checks that the first existing source wins when several are given, and that TreeException
 * comes both when no source exists and when the XML is malformed.
 */
package su.obvaza.yuki.discount.condition.constructor.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import su.obvaza.yuki.discount.condition.constructor.dao.TreeException;
import su.obvaza.yuki.discount.condition.domain.xml.TreeContainerNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeRootNode;

public class ConstructorTreeFileDAOTest {

	@Test
	public void readsFileAndGivesEveryNodeItsParent() throws TreeException {
		TreeRootNode root = new ConstructorTreeFileDAO("src/test/resources/tree.xml").getTree();
		TreeContainerNode check = root.getCategories().get(0);
		// In the test tree, the third child of check is the position container, which holds code.
		TreeContainerNode position = (TreeContainerNode) check.getNodes().get(2);

		assertSame(root, check.getParent());
		assertSame(check, check.getNodes().get(0).getParent());
		assertSame(position, position.getNodes().get(0).getParent());
	}

	@Test
	public void firstExistingClasspathResourceWins() throws TreeException {
		// The missing name and the null entry are skipped. tree2.xml exists before tree.xml in the
		// list, so its root, named "second", is returned.
		ConstructorTreeFileDAO dao = new ConstructorTreeFileDAO(
				new ArrayList<>(Arrays.asList("missing.xml", null, "tree2.xml", "tree.xml")));

		assertEquals("second", dao.getTree().getName());
	}

	@Test(expected = TreeException.class)
	public void noSourceGivesTreeException() throws TreeException {
		new ConstructorTreeFileDAO("missing.xml", "su/missing.xml").getTree();
	}

	@Test(expected = TreeException.class)
	public void badXmlGivesTreeException() throws TreeException {
		new ConstructorTreeFileDAO("src/test/resources/bad.xml").getTree();
	}
}
