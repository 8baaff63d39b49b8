package su.obvaza.yuki.discount.condition.constructor.dao;

import java.util.List;

import su.obvaza.yuki.discount.condition.domain.xml.ConditionObjectTag;
import su.obvaza.yuki.discount.condition.domain.xml.TreeNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeRootNode;

/**
 * Builds the condition constructor tree, prunes it by configuration or tag, and searches it;
 * implementations may change the tree in place.
 */
public interface ConstructorTreeProcessor
{
	public abstract TreeRootNode getTree() throws TreeException;

	public abstract TreeRootNode getTree(List<String> configuration) throws TreeException;

	public abstract void applyRequirements(TreeNode node, List<String> configuration);

	public abstract List<TreeNode> searchTreeNode(TreeRootNode root, String name);

	public abstract List<TreeNode> searchTreeNode(TreeRootNode root, TreeNode node);

	public abstract String getFullNameOfNode(TreeNode node);

	public abstract List<ConditionObjectTag> getConditionObjectTagsList();

	/**
	 * Returns whether the node should be kept; branches without a match are removed from the tree
	 * as a side effect.
	 */
	public abstract Boolean filterByTag(TreeNode node, String tag);
}
