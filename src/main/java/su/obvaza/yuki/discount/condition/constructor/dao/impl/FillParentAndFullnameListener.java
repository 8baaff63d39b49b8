/*
 * JAXB unmarshal listener that, once each tree node is read, points it at its enclosing tree node;
 * function nodes also get their name as their full name.
 */
package su.obvaza.yuki.discount.condition.constructor.dao.impl;

import javax.xml.bind.Unmarshaller;

import su.obvaza.yuki.discount.condition.domain.xml.TreeFunctionNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeNode;

public class FillParentAndFullnameListener extends Unmarshaller.Listener {
	@Override
	public void afterUnmarshal(Object target, Object parent)
	{
		// Objects that are not tree nodes, or whose enclosing object is not one, are left
		// untouched.
		if ((target instanceof TreeNode) && (parent instanceof TreeNode))
		{
			TreeNode node = (TreeNode)target;
			TreeNode parentNode = (TreeNode)parent;
			node.setParent(parentNode);

			if (node instanceof TreeFunctionNode) {
				node.setFullName(node.getName());
			}
		}
	}
}
