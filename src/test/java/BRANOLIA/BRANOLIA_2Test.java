/*
 * Runs BRANOLIA.BRANOLIA_2 end to end in a child JVM whose working directory is a temporary folder
 * holding input.properties and messages.txt, then checks its exit code, the vectors it writes to
 * out/SIPMessage.txt and the text it prints.
 */
package BRANOLIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BRANOLIA_2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private int run(CharSequence messages) throws Exception {
        File dir = folder.getRoot();
        folder.newFolder("out");
        Files.writeString(new File(dir, "input.properties").toPath(), "INPUT_FILE_PATH=messages.txt\nOUTPUT_DIRECTORY=out\n");
        Files.writeString(new File(dir, "messages.txt").toPath(), messages);
        // The child's classpath is wherever BRANOLIA_2 was loaded from; stdout and stderr both go
        // to printed.txt, and the exit code is returned after waiting.
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            BRANOLIA_2.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "BRANOLIA.BRANOLIA_2")
            .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "printed.txt")).start().waitFor();
    }

    @Test
    public void writesOneVectorPerMessageIntoTheOutputDirectory() throws Exception {
        StringBuilder input = new StringBuilder();
        for (int i = 0; i < 1500; i++) {
            // Messages are separated by $ENDFILE$ lines, and message i carries i % 3 Via headers,
            // so i = 4 gives one.
            input.append("INVITE sip:bob SIP/2.0\n").append("Via: a\n".repeat(i % 3)).append("$ENDFILE$\n");
        }
        int exit = run(input);
        String printed = Files.readString(new File(folder.getRoot(), "printed.txt").toPath());
        assertEquals(printed, 0, exit);
        List<String> vectors = Files.readAllLines(new File(folder.getRoot(), "out/SIPMessage.txt").toPath());
        assertEquals(1500, vectors.size());
        for (int i = 0; i < 1500; i++) {
            assertEquals("1,0,1,0,0,0,0,0,0,0,0,0,0,0,0," + i % 3 + ",0,0,0,0,0,0,0,0,0,0,0", vectors.get(i));
        }
        assertTrue(printed, printed.matches("(?s)(.*\n)?1500 SIP messages are transformed in to vectors\\.\nTime required.*"));
    }

    @Test
    public void keepsTheVectorsWrittenBeforeAFailure() throws Exception {
        // Expects exit code 1 for this input, with the first 100000 vectors still present in the
        // output file.
        assertEquals(1, run("INVITE sip:bob SIP/2.0\n$ENDFILE$\n".repeat(100001) + "Via: a\n".repeat(151)));
        assertEquals(100000, Files.readAllLines(new File(folder.getRoot(), "out/SIPMessage.txt").toPath()).size());
    }
}
