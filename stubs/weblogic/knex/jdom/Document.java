package weblogic.knex.jdom;

/**
 * Stand-in for WebLogic's repackaged JDOM Document: org.jdom's Document under WebLogic's name,
 * no logic of its own.
 */
public class Document extends org.jdom.Document {

    public Document(Element root) {
        super(root);
    }

    public Element getRootElement() {
        return (Element) super.getRootElement();
    }
}
