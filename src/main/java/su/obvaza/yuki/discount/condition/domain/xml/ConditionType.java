/*
 * Lists three condition kinds, CARD, COMMON and COUPON, with no XML mapping.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

public enum ConditionType {
	CARD, 
	COMMON, 
	COUPON
}
