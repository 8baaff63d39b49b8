/*
 * Root of a constructorTree XML document: a named node whose top-level container elements become
 * its category list, with methods to add and remove categories.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "constructorTree")
public class TreeRootNode extends TreeNode {

	private List<TreeContainerNode> categories;
	
	public TreeRootNode() {
		 categories = new ArrayList<>();
	}
	
	/**
	 * Keeps the given list as it is, without copying it.
	 */
	public TreeRootNode(List<TreeContainerNode> categoties){
		this.categories = categoties;
	}
	
	@XmlElement(name="container")
	public List<TreeContainerNode> getCategories() {
		return categories;
	}

	public void setCategories(List<TreeContainerNode> categories) {
		this.categories = categories;
	}

	public void addCategory(TreeContainerNode category) {
		getCategories().add(category);
	}

	/**
	 * Removes the category and clears its parent link. The category must not be null, since
	 * setParent is called on it even when it was not in the list.
	 */
	public void removeCategory(TreeContainerNode category) {
		categories.remove(category);
		category.setParent(null);
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TreeRootNode [");
		if (getName() != null) {
			builder.append("getName()=");
			builder.append(getName());
		}
		if (getDisplay() != null) {
			builder.append("getDisplay()=");
			builder.append(getDisplay());
			builder.append(", ");
		}
		if (categories != null) {
			builder.append("categories=");
			builder.append(categories);
			builder.append(", ");
		}
		builder.append("]");
		return builder.toString();
	}

}
