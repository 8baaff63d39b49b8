/*
 * Source of the whole constructor tree, returned as its root node.
 */
package su.obvaza.yuki.discount.condition.constructor.dao.impl;

import su.obvaza.yuki.discount.condition.constructor.dao.TreeException;
import su.obvaza.yuki.discount.condition.domain.xml.TreeRootNode;

public interface ConstructorTreeDAO
{
	public TreeRootNode getTree() throws TreeException;
}
