/*
 * Declares access to custom condition types: all of them, or one looked up by type string.
 */
package su.obvaza.yuki.discount.condition.template.dao;

import java.util.List;

import su.obvaza.yuki.discount.condition.domain.xml.ConditionCustomeType;

public interface ConditionCustomTypeDAO {
	public List<ConditionCustomeType> getList();

	public ConditionCustomeType getValueType(String type);

}
