/*
 * Source of the list of condition-object tags.
 */
package su.obvaza.yuki.discount.condition.constructor.dao.impl;

import java.util.List;

import su.obvaza.yuki.discount.condition.domain.xml.ConditionObjectTag;

public interface ConditionObjectTagDAO
{
	public List<ConditionObjectTag> getTagsList();
}
