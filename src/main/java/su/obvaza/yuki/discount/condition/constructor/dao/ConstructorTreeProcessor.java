/*
 * Contract for producing the condition-constructor tree, optionally pruned against a list of
 * configuration entries, and for searching it by name or by a partly filled sample node, naming
 * nodes, filtering by tag and listing the known tags.
 */
package su.obvaza.yuki.discount.condition.constructor.dao;

import java.util.List;

import su.obvaza.yuki.discount.condition.domain.xml.ConditionObjectTag;
import su.obvaza.yuki.discount.condition.domain.xml.TreeNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeRootNode;

public interface ConstructorTreeProcessor
{
	public TreeRootNode getTree() throws TreeException;

	public TreeRootNode getTree(List<String> configuration) throws TreeException;

	public void applyRequirements(TreeNode node, List<String> configuration);

	public List<TreeNode> searchTreeNode(TreeRootNode root, String name);

	public List<TreeNode> searchTreeNode(TreeRootNode root, TreeNode node);

	public String getFullNameOfNode(TreeNode node);

	public List<ConditionObjectTag> getConditionObjectTagsList();

	public Boolean filterByTag(TreeNode node, String tag);
}
