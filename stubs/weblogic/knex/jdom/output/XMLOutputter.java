package weblogic.knex.jdom.output;

/**
 * Stand-in for WebLogic's repackaged JDOM XMLOutputter: org.jdom's XMLOutputter under WebLogic's
 * name, no logic of its own.
 */
public class XMLOutputter extends org.jdom.output.XMLOutputter {

    public XMLOutputter() {
        super();
    }
}
