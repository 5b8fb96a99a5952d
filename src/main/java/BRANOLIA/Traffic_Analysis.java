package BRANOLIA;

import java.util.ArrayList;
import java.util.List;

public class Traffic_Analysis {
    // The labels a traffic vector counts, in the order it writes them.
    private static final String[] LABELS = {"Request-Line", "Status-Line", "INVITE", "ACK", "OPTIONS", "BYE",
        "CANCEL", "REGISTER", "extension-method", "1xx", "2xx", "3xx", "4xx", "5xx", "6xx", "Via", "From", "To",
        "Call-ID", "CSeq", "Contact", "Max-Forwards", "Content-Type", "Content-Length", "other-header",
        "message-body", "invalid-line"};
    private static final int FIRST_METHOD = 2, EXTENSION_METHOD = 8, FIRST_HEADER = 15, OTHER_HEADER = 24;
    // The compact header forms of RFC 3261, each followed by its full name.
    private static final String[] COMPACT = {"v", "Via", "f", "From", "t", "To", "i", "Call-ID", "m", "Contact",
        "c", "Content-Type", "l", "Content-Length"};
    private static final String TOKEN = "[\\w.!%*+`'~-]+", VERSION = "SIP/\\d+\\.\\d+";

    // A node of the syntactic parse tree.
    private static class Node {
        String label;
        List<Node> children = new ArrayList<Node>();

        Node(String label) {
            this.label = label;
        }

        Node add(String label) {
            Node child = new Node(label);
            children.add(child);
            return child;
        }
    }

    /**
     * Parses FileContent[0] to FileContent[line - 1] as one SIP message (RFC 3261, section 7) into its
     * syntactic parse tree and returns the tree's traffic vector: the count of each of LABELS, joined by commas.
     */
    public String Make_Syntactic_Parse_Tree(String[] FileContent, int line) {
        Node root = new Node("SIP-message");
        int i = 0;
        while (i < line && FileContent[i].isEmpty()) {
            i++;
        }
        if (i < line) {
            Start_Line(root, FileContent[i++]);
        }
        for (; i < line && !FileContent[i].isEmpty(); i++) {
            String strLine = FileContent[i];
            if (strLine.startsWith(" ") || strLine.startsWith("\t")) {
                continue; // folded: continues the header before it
            }
            int colon = strLine.indexOf(':');
            String name = colon < 0 ? "" : strLine.substring(0, colon).trim();
            if (name.isEmpty()) {
                root.add("invalid-line");
            } else {
                root.add("message-header").add(Header_Name(name));
            }
        }
        for (; i < line; i++) {
            if (!FileContent[i].isEmpty()) {
                root.add("message-body");
                break;
            }
        }
        int[] vector = new int[LABELS.length];
        Count(root, vector);
        StringBuilder Traffic_Vector = new StringBuilder();
        for (int k = 0; k < vector.length; k++) {
            Traffic_Vector.append(k == 0 ? "" : ",").append(vector[k]);
        }
        return Traffic_Vector.toString();
    }

    private void Start_Line(Node root, String strLine) {
        if (strLine.matches(TOKEN + " \\S+ " + VERSION)) {
            String method = strLine.substring(0, strLine.indexOf(' '));
            int k = Index_Of(method, FIRST_METHOD, EXTENSION_METHOD);
            root.add("Request-Line").add(k >= 0 && LABELS[k].equals(method) ? method : "extension-method");
        } else if (strLine.matches(VERSION + " [1-6]\\d\\d .*")) {
            root.add("Status-Line").add(strLine.charAt(strLine.indexOf(' ') + 1) + "xx");
        } else {
            root.add("invalid-line");
        }
    }

    private String Header_Name(String name) {
        for (int k = 0; k < COMPACT.length; k += 2) {
            if (COMPACT[k].equalsIgnoreCase(name)) {
                name = COMPACT[k + 1];
            }
        }
        int k = Index_Of(name, FIRST_HEADER, OTHER_HEADER);
        return k >= 0 ? LABELS[k] : "other-header";
    }

    // The index of the label in LABELS[from] to LABELS[to - 1] that matches name whatever its case, or -1.
    private int Index_Of(String name, int from, int to) {
        for (int k = from; k < to; k++) {
            if (LABELS[k].equalsIgnoreCase(name)) {
                return k;
            }
        }
        return -1;
    }

    private void Count(Node node, int[] vector) {
        int k = Index_Of(node.label, 0, LABELS.length);
        if (k >= 0) {
            vector[k]++;
        }
        for (Node child : node.children) {
            Count(child, vector);
        }
    }
}
