package su.obvaza.yuki.discount.macroparameter.domain.xml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A named macroparameter; its id is not in the XML, MacroparameterXmlDAO gives it by position.
 */
public class Macroparameter
{
    /**
     * The DAO gives ids from U+E000 upward, one per entry in document order.
     */
    private char id;
    private String name;

    @XmlTransient
    public char getId()
    {
        return id;
    }

    public void setId(char id)
    {
        this.id = id;
    }

    @XmlAttribute(name="name")
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
