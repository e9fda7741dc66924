package weblogic.knex.jdom;

/**
 * Stand-in for WebLogic's repackaged JDOM Element: org.jdom's Element under WebLogic's name,
 * no logic of its own.
 */
public class Element extends org.jdom.Element {

    public Element(String name) {
        super(name);
    }
}
