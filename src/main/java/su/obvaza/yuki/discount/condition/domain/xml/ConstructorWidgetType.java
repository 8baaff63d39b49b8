/*
 * Lists the widget kinds that a NodeValueType can carry, each bound by JAXB to a lowercase XML
 * token, mostly in single and plural or multi pairs. getControlTypeFromString turns free text back
 * into a constant, with Unknown as the fallback for anything it cannot match.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.Locale;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlEnum(String.class)
public enum ConstructorWidgetType {
	/**
	 * Unknown is written as 'unknown' in XML and is also what the parser returns for null, empty
	 * or unmatched input.
	 */
	@XmlEnumValue(value = "unknown")
	Unknown,
	@XmlEnumValue(value = "text")
	Text,
	@XmlEnumValue(value = "multitext")
	MultiText,
	@XmlEnumValue(value = "string")
	String,
	@XmlEnumValue(value = "multistring")
	MultiString,
	@XmlEnumValue(value = "numeric")
	Numeric,
	@XmlEnumValue(value = "int")
	Int,
	@XmlEnumValue(value = "multiint")
	MultiInt, 
	@XmlEnumValue(value = "double")
	Double,
	@XmlEnumValue(value = "multidouble")
	MultiDouble,
	@XmlEnumValue(value = "date")
	Date,
	@XmlEnumValue(value = "time")
	Time,
	@XmlEnumValue(value = "datetime")
	Datetime,
	@XmlEnumValue(value = "code")
	Code,
	@XmlEnumValue(value = "codes")
	Codes,
	@XmlEnumValue(value = "barcode")
	Barcode,
	@XmlEnumValue(value = "barcodes")
	Barcodes,
	@XmlEnumValue(value = "inventoption")
	InventOption,
	@XmlEnumValue(value = "inventoptions")
	InventOptions,
	@XmlEnumValue(value = "inventgroup")
	InventGroup,
	@XmlEnumValue(value = "inventgroups")
	InventGroups,
	@XmlEnumValue(value = "client")
	Client,
	@XmlEnumValue(value = "clients")
	Clients,
	@XmlEnumValue(value = "clientoption")
	ClientOption,
	@XmlEnumValue(value = "clientoptions")
	ClientOptions,
	@XmlEnumValue(value = "card")
	Card,
	@XmlEnumValue(value = "cards")
	Cards,
	@XmlEnumValue(value = "cardgroup")
	CardGroup,
	@XmlEnumValue(value = "cardgroups")
	CardGroups,	
	@XmlEnumValue(value = "catalog")
	Catalog,
	@XmlEnumValue(value = "catalogs")
	Catalogs,
	/**
	 * The only token with an inner capital. JAXB matches enum tokens exactly, so only
	 * 'catalogsInt' unmarshals to this constant, while the parser accepts any case because it
	 * compares uppercased text.
	 */
	@XmlEnumValue(value = "catalogsInt")
	CatalogsInt,
	@XmlEnumValue(value = "valut")
	Valut,
	
	@XmlEnumValue(value = "valuts")
	Valuts;

	/**
	 * Trims and uppercases the text, then compares it with each constant's name in capitals. For
	 * example, ' MultiInt ' becomes 'MULTIINT' and returns MultiInt, so unlike JAXB unmarshalling
	 * it ignores case.
	 */
	public static ConstructorWidgetType getControlTypeFromString(String string) {
		// Null or empty text skips every branch. Whitespace-only text trims to empty and matches
		// nothing, so both end at Unknown.
		if (string != null && !string.isEmpty()) {
			// Locale.US keeps the uppercasing independent of the default locale, so 'int' always
			// becomes 'INT' even where a locale would capitalise the letter i differently.
			string = string.trim().toUpperCase(Locale.US);
			if (string.equals("TEXT")) {
				return Text;
			}
			if (string.equals("MULTITEXT")) {
				return MultiText;
			}
			if (string.equals("STRING")) {
				return String;
			}
			if (string.equals("MULTISTRING")) {
				return MultiString;
			}
			if (string.equals("NUMERIC")) {
				return Numeric;
			}
			if (string.equals("INT")) {
				return Int;
			}
			if (string.equals("MULTIINT")) {
				return MultiInt;
			}
			if (string.equals("DOUBLE")) {
				return Double;
			}
			if (string.equals("MULTIDOUBLE")) {
				return MultiDouble;
			}
			if (string.equals("DATE")) {
				return Date;
			}
			if (string.equals("TIME")) {
				return Time;
			}
			if (string.equals("DATETIME")) {
				return Datetime;
			}
			if (string.equals("CODE")) {
				return Code;
			}
			if (string.equals("CODES")) {
				return Codes;
			}
			if (string.equals("BARCODE")) {
				return Barcode;
			}
			if (string.equals("BARCODES")) {
				return Barcodes;
			}

			if (string.equals("INVENTOPTION")) {
				return InventOption;
			}
			if (string.equals("INVENTOPTIONS")) {
				return InventOptions;
			}
			if (string.equals("INVENTGROUP")) {
				return InventGroup;
			}
			if (string.equals("INVENTGROUPS")) {
				return InventGroups;
			}

			if (string.equals("CLIENT")) {
				return Client;
			}
			if (string.equals("CLIENTS")) {
				return Clients;
			}
			if (string.equals("CLIENTOPTION")) {
				return ClientOption;
			}
			if (string.equals("CLIENTOPTIONS")) {
				return ClientOptions;
			}
			if (string.equals("CARD")) {
				return Card;
			}
			if (string.equals("CARDS")) {
				return Cards;
			}
			if (string.equals("CARDGROUP")) {
				return CardGroup;
			}
			if (string.equals("CARDGROUPS")) {
				return CardGroups;
			}
			if (string.equals("CATALOG")) {
				return Catalog;
			}
			if (string.equals("CATALOGS")) {
				return Catalogs;
			}
			if (string.equals("CATALOGSINT")) {
				return CatalogsInt;
			}
			if (string.equals("VALUT")) {
				return Valut;
			}
			if (string.equals("VALUTS")) {
				return Valuts;
			}
		}

		// Reached for any input that names no constant, including the literal 'unknown', which has
		// no branch of its own.
		return Unknown;
	}
}
