/*
 * Checks the traffic vectors from Make_Syntactic_Parse_Tree against hand-counted positions in
 * LABELS, covering requests, responses, compact headers, invalid lines and folding.
 */
package BRANOLIA;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Traffic_AnalysisTest {
    private static String Vector(String... FileContent) {
        return new Traffic_Analysis().Make_Syntactic_Parse_Tree(FileContent, FileContent.length);
    }

    @Test
    public void requestAndResponseGiveTheirVectors() {
        assertEquals("1,0,1,0,0,0,0,0,0,0,0,0,0,0,0,1,1,1,1,1,1,1,1,1,0,1,0", Vector("INVITE sip:bob@b.example SIP/2.0",
            "Via: a", "Max-Forwards: 70", "To: b", "From: a", "Call-ID: c", "CSeq: 1 INVITE", "Contact: a",
            "Content-Type: application/sdp", "Content-Length: 4", "", "v=0"));
        // Compact v, f, t, i and l map to their full names, Record-Route counts as other-header,
        // and the trailing empty line adds no message-body.
        assertEquals("0,1,0,0,0,0,0,0,0,1,0,0,0,0,0,1,1,1,1,1,0,0,0,1,1,0,0", Vector("SIP/2.0 180 Ringing", "v: a",
            "f: a", "t: b", "i: c", "CSeq: 1 INVITE", "Record-Route: r", "l: 0", ""));
    }

    @Test
    public void startLineRules() {
        assertEquals("0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,1", Vector("HELLO sip:bob", "via: a"));
        assertEquals("0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1", Vector("SIP/2.0 700 Bad"));
        // The leading empty line is skipped; lowercase invite matches INVITE case-insensitively
        // but fails the exact equals check, so it counts as extension-method.
        assertEquals("1,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", Vector("", "invite sip:bob SIP/2.0"));
    }

    @Test
    public void headerLinesWithoutANameAreInvalidAndFoldedLinesAddNoNode() {
        // The space before the colon is trimmed away, both folded lines add nothing, and No colon
        // and : value each add an invalid-line.
        assertEquals("0,1,0,0,0,0,0,0,0,0,0,0,1,0,0,0,1,0,0,0,0,0,0,0,0,0,2", Vector(
            "SIP/2.0 486 Busy Here", "From : Alice", " <sip:alice@atlanta.example.com>", "\t;tag=1", "No colon",
            ": value"));
    }

    @Test
    public void entriesPastLineAreLeftUnread() {
        String[] FileContent = {"REGISTER sip:registrar.example.com SIP/2.0", "To: Bob", "", "body"};
        Traffic_Analysis tr = new Traffic_Analysis();
        assertEquals("1,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0", tr.Make_Syntactic_Parse_Tree(FileContent, 2));
        assertEquals("0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", tr.Make_Syntactic_Parse_Tree(FileContent, 0));
    }
}
