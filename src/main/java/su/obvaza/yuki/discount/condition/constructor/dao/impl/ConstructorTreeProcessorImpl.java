/*
 * Builds the constructor tree by merging the trees of several DAOs into the first one, then
 * resolves each value type either to a built-in widget type or to a custom type from the
 * custom-type DAO. Further operations work on a tree already built: pruning nodes whose
 * requirements a configuration lacks, pruning by tag, searching leaves by name or by a partly
 * filled sample node, and composing full names from parent links. Pruning changes the passed tree
 * in place, so callers needing the full tree should fetch a fresh one.
 */
package su.obvaza.yuki.discount.condition.constructor.dao.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import su.obvaza.yuki.discount.condition.constructor.dao.ConstructorTreeProcessor;
import su.obvaza.yuki.discount.condition.constructor.dao.TreeException;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionCustomeType;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionObjectTag;
import su.obvaza.yuki.discount.condition.domain.xml.ConstructorWidgetType;
import su.obvaza.yuki.discount.condition.domain.xml.FunctionDataElement;
import su.obvaza.yuki.discount.condition.domain.xml.NodeValueType;
import su.obvaza.yuki.discount.condition.domain.xml.TreeContainerNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeFunctionNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreePropertyNode;
import su.obvaza.yuki.discount.condition.domain.xml.TreeRootNode;
import su.obvaza.yuki.discount.condition.template.dao.ConditionCustomTypeDAO;

public class ConstructorTreeProcessorImpl implements ConstructorTreeProcessor
{
	private List<ConstructorTreeDAO>      treeDaos;
	private ConditionCustomTypeDAO        customDao;
	private ConditionObjectTagDAO         tagsDao;
	
	public ConstructorTreeProcessorImpl(List<ConstructorTreeDAO> treeDaos, 
			                            ConditionCustomTypeDAO customDao, 
			                            ConditionObjectTagDAO tagDao)
	{
		this.treeDaos   = treeDaos;
		this.customDao  = customDao;
		tagsDao         = tagDao;
	}
	
	@Override
	public TreeRootNode getTree() throws TreeException {
		if(treeDaos == null)
			throw new TreeException("Не указан источник получения дерева: TreeDAO");
		
		TreeRootNode root = null;
		for(ConstructorTreeDAO dao : treeDaos)
		{
			// DAOs are tried in order; the first tree becomes the result, and later ones
			// contribute only their categories.
			if(root == null)
				root = dao.getTree();
			else
			{
				TreeRootNode tmp = dao.getTree();
				// Categories moved over are re-linked to the surviving root, so parent-based full
				// names and pruning see one tree.
				for(TreeContainerNode category : tmp.getCategories())
					category.setParent(root);
				root.getCategories().addAll(tmp.getCategories());
			}
		}
		
		if(root == null)
			throw new TreeException("Возникла ошибка при получении дерева: из DAO был получен null");
		
		if(customDao != null)
			fillCustomVar(root);
		return root;
	}
	
	/**
	 * Walks containers and the root recursively, replacing a property's value type, a function's
	 * return type or its parameter types whenever getType yields a custom type.
	 */
	private void fillCustomVar(TreeNode node)
	{
		if(node instanceof TreeContainerNode)
		{
			TreeContainerNode cont = (TreeContainerNode) node;
			
			for(TreeNode chaldNode : cont.getNodes())
			{
				fillCustomVar(chaldNode);
			}
		}
		else if(node instanceof TreePropertyNode)
		{
			TreePropertyNode prop = (TreePropertyNode) node;
			NodeValueType    type = getType(prop.getVar());
			if(type != null )
			{
				prop.setVar(type);
			}
		}
		else if(node instanceof TreeFunctionNode)
		{
			TreeFunctionNode func = (TreeFunctionNode) node;
			if(func.isReturn())
			{
				NodeValueType type = getType(func.getReturnValue().getVar());
				if(type != null)
				{
					func.getReturnValue().setVar(type);
				}
			}
			
			// Returning here ends handling of this function node only, since leaves have no
			// children to visit.
			if(func.getParams() == null)
				return;
			
			for(FunctionDataElement elem : func.getParams())
			{
				NodeValueType type = getType(elem.getVar());
				if(type != null)
				{
					elem.setVar(type);
				}
			}
		}
		else if(node instanceof TreeRootNode)
		{
			TreeRootNode root = (TreeRootNode) node;
			for(TreeNode category : root.getCategories())
			{
				fillCustomVar(category);
			}
		}
	}
	
	
	/**
	 * Returns a replacement only for custom types. A recognised widget name is set on the passed
	 * type and null is returned, so callers keep that type. An unknown name is looked up in
	 * customDao; a match returns its value, whose widget type comes from its own XML type while it
	 * takes the original XML type name and any default. When neither matches, the type is marked
	 * Unknown and null is returned.
	 */
	private NodeValueType getType(NodeValueType type)
	{
		if(type == null)
			return null;
		
		ConstructorWidgetType wType = ConstructorWidgetType.getControlTypeFromString(type.getXmlType());
		
		if(wType != ConstructorWidgetType.Unknown)
		{
			type.setType(wType);
		}
		else
		{
			ConditionCustomeType customType = customDao.getValueType(type.getXmlType());
			if(customType != null)
			{
				customType.getValue().setType(ConstructorWidgetType.
						              getControlTypeFromString(customType.getValue().getXmlType()));
				customType.getValue().setXmlType(type.getXmlType());
				
				if(type.getDefaultValue() != null)
					customType.getValue()
				              .setDefaultValue(type.getDefaultValue());
				
				return customType.getValue();
			}
			else
				type.setType(ConstructorWidgetType.Unknown);
		}
		
		return null;
	}

	@Override
	public TreeRootNode getTree(List<String> configuration) throws TreeException {
		TreeRootNode root = getTree();
		applyRequirements(root, configuration);
		
		return root;
	}

	@Override
	public void applyRequirements(TreeNode node, List<String> configuration) {
		if(configuration == null)
		{
			configuration = new ArrayList<String>();
		}
		
		if (isRequirements(node) && !isRequirementsSatisfied(node, configuration) && node.getParent() != null)
		{
			TreeNode parent = node.getParent();
			if(parent instanceof TreeContainerNode)
			{
				TreeContainerNode containerNode = (TreeContainerNode)parent;
				containerNode.getNodes().remove(node);
				node.setParent(null);
			}
			else if(parent instanceof TreeRootNode)
			{
				TreeRootNode rootNode = (TreeRootNode)parent;
				if(node instanceof TreeContainerNode)
				{
					rootNode.removeCategory((TreeContainerNode)node);	
					node.setParent(null);
				}
			}
			return;
		}

		if(node instanceof TreeContainerNode)
		{
			TreeContainerNode containerNode = (TreeContainerNode)node;
			// Iterates over a snapshot copy because the recursive call removes failing children
			// from this same list.
			for(Object obj : containerNode.getNodes().toArray())
			{
				TreeNode child = (TreeNode) obj;
				applyRequirements(child, configuration);
			}
		}
		else if(node instanceof TreeRootNode)
		{
			TreeRootNode root = (TreeRootNode) node;
			for(Object obj : root.getCategories().toArray())
			{
				TreeNode child = (TreeNode) obj;
				applyRequirements(child, configuration);
			}
		}
	}

	@Override
	public List<ConditionObjectTag> getConditionObjectTagsList() {
		if(tagsDao != null)
		{
			return tagsDao.getTagsList();
		}
		else
		{
			return new ArrayList<>();
		}
	}
	
	@Override
	public Boolean filterByTag(TreeNode node, String tag)
	{
		if(tag == null)
			return false;
		
		// current node not property and not function
		if(!(node instanceof TreePropertyNode) && !(node instanceof TreeFunctionNode))
		{
			if(node instanceof TreeContainerNode)
			{
				TreeContainerNode containerNode = (TreeContainerNode)node;
				
				// if containerNode has the tag -
				//     return true for not delete this node
				if(tagContains(node, tag))
				{
					return true;
				}
				else
				{
					Iterator<TreeNode> iter = containerNode.getNodes().iterator();
					boolean flag = false;
					while(iter.hasNext())
					{
						if(!filterByTag(iter.next(), tag))
							iter.remove();
						else
							flag = true;
					}
					return flag;
				}
			}
			else if(node instanceof TreeRootNode)
			{
				TreeRootNode root = (TreeRootNode) node;
				
				Iterator<TreeContainerNode> iter = root.getCategories().iterator();
				while(iter.hasNext())
				{
					if(!filterByTag(iter.next(), tag))
						iter.remove();
				}
				return true;
			}
			else
			{
				// on other case - return false;
				return false;
			}
		}
		else if(tagContains(node, tag))
		{
			// current node contains tag
			return true;
		}
		else
		{
			// current node not contains tag
			return false;
		}
	}

	@Override
	public List<TreeNode> searchTreeNode(TreeRootNode root, String name) {
		List<TreeNode> founded = new ArrayList<>();
		for(TreeContainerNode category : root.getCategories())
		{
			searchTreeNode(category, name, founded);
		}
		return founded;
	}
	
	private void searchTreeNode(TreeNode node, String name, List<TreeNode> founded)
	{
		if(node instanceof TreeContainerNode)
		{
			TreeContainerNode containerNode = (TreeContainerNode) node;
			for(TreeNode child : containerNode.getNodes())
			{
				searchTreeNode(child, name, founded);
			}
		}
		else
		{
			// Only non-container nodes are compared, case-insensitively; a container whose name
			// matches is not returned itself.
			if(node.getName().equalsIgnoreCase(name))
				founded.add(node);
		}
	}

	@Override
	public List<TreeNode> searchTreeNode(TreeRootNode root, TreeNode node) {
		List<TreeNode> founded = new ArrayList<>();
		for(TreeContainerNode category : root.getCategories())
		{
			searchTreeNode(category, node, founded);
		}
		return founded;
	}
	
	private void searchTreeNode(TreeNode node, TreeNode searchedNode, List<TreeNode> founded)
	{
		if(node instanceof TreeContainerNode)
		{
			TreeContainerNode containerNode = (TreeContainerNode) node;
			for(TreeNode child : containerNode.getNodes())
			{
				searchTreeNode(child, searchedNode, founded);
			}
		}
		else
		{
			if(isNodesEqualWithNullFields(node, searchedNode))
				founded.add(node);
		}
	}

	/**
	 * Сравнение полей node с полями searchedNode. Определяет совпадают ли все поля searchedNode с полями node.
	 * Поля типа TreeNode в расчет не берутся.
	 * @param node Узел результат которого надо определить
	 * @param searchedNode Узел ля которого мы проверяем узел @param node
	 * @return true если node соответсвует searchedNode
	 */
	private boolean isNodesEqualWithNullFields(TreeNode node, TreeNode searchedNode)
	{
		if(node == null || searchedNode == null)
			return false;
		
		// The exact runtime class must match, so a subclass instance never matches a sample of its
		// superclass.
		if(!node.getClass().equals(searchedNode.getClass()))
			return false;
		
		if(searchedNode.getName() != null && !searchedNode.getName().equalsIgnoreCase(node.getName()))
			return false;
		
		if(searchedNode.getDisplay() != null && !searchedNode.getDisplay().equalsIgnoreCase(node.getDisplay()))
			return false;
		
		if(searchedNode.getDesc() != null && !searchedNode.getDesc().equalsIgnoreCase(node.getDesc()))
			return false;
		
		if(searchedNode.getFullName() != null && !searchedNode.getFullName().equalsIgnoreCase(node.getFullName()))
			return false;
		
		if(searchedNode.getRequirements() != null && !searchedNode.getRequirements().equals(node.getRequirements()))
			return false;
		
		return true;
	}

	@Override
	public String getFullNameOfNode(TreeNode node) {
		if (node != null && node.getFullName() != null) {
			return node.getFullName();
		}
		return buildFullName(node);
	}
	
	/**
	 * Every listed requirement must appear in the list; a node without requirements passes even
	 * with a null list.
	 */
	public boolean isRequirementsSatisfied(TreeNode node, List<String> list)
	{
		if(!isRequirements(node))
		{
			return true;
		}
		else if(list == null || list.isEmpty())
		{
			return false;
		}
		
		for(String require : node.getRequirements())
		{
			if(!list.contains(require))
				return false;
		}
		
		return true;
	}
	
	/**
	 * A null or empty tag, or a node without tags, never matches; otherwise this is an exact,
	 * case-sensitive membership test on the node's tag list.
	 */
	public boolean tagContains(TreeNode node, String tag)
	{
		if(tag == null || tag.isEmpty() || !isTags(node))
			return false;
		
		return node.getTags().contains(tag);
	}
	
	public boolean isRequirements(TreeNode node)
	{
		if(node == null)
			return false;
		
		if (node.getRequirements() == null || node.getRequirements().isEmpty())
			return false;
		
		return true;
	}
	
	public boolean isTags(TreeNode node)
	{
		if(node == null)
			return false;
		
		if (node.getTags() == null || node.getTags().isEmpty())
			return false;
		
		return true;
	}
	
	/**
	 * Walks up while the current node's grandparent exists, so the category under the root
	 * supplies the bare prefix. Example, when the root has no parent: root > A > B > c gives
	 * A["B"]["c"]. Function nodes return just their name, and a null node gives an empty string.
	 */
	public String buildFullName(TreeNode node) {
		StringBuilder name = new StringBuilder();
		
		if(node != null)
		{
			if(node instanceof TreeFunctionNode)
			{
				return node.getName();
			}
			
			TreeNode current = node;
			while(current.getParent().getParent() != null)
			{
				name.insert(0, "\"]");
				name.insert(0, current.getName());
				name.insert(0, "[\"");
				current = current.getParent();
			}
			name.insert(0, current.getName());
		}
		
		return name.toString();
	}
}
