/*
 * Three discount object kinds, CHECK, POSITION and KIT, each read and written by JAXB as its
 * lowercase token.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlEnum(String.class)
public enum DiscountObjectType {
	@XmlEnumValue(value = "check")
	CHECK,

	@XmlEnumValue(value = "position")
	POSITION,

	@XmlEnumValue(value = "kit")
	KIT
}
