/*
 * Root JAXB binding for a macroparameters XML document, which collects the repeated macroparameter
 * elements into one list. The list stays null when nothing sets it, so the reader replaces a null
 * list.
 */
package su.obvaza.yuki.discount.macroparameter.domain.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="macroparameters")
public class MacroparameterHolder
{
    private List<Macroparameter> macroparameters;

    /**
     * Each repeated macroparameter child maps to one list entry in document order, with no wrapper
     * element.
     */
    @XmlElement(name="macroparameter")
    public List<Macroparameter> getMacroparameters()
    {
        return macroparameters;
    }

    public void setMacroparameters(List<Macroparameter> macroparameters)
    {
        this.macroparameters = macroparameters;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("MacroparameterHolder [macroparameters=");
        builder.append(macroparameters);
        builder.append("]");
        return builder.toString();
    }
}
