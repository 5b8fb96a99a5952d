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

    @Test
    public void writesOneVectorPerMessageIntoTheOutputDirectory() throws Exception {
        File dir = folder.getRoot();
        folder.newFolder("out");
        Files.writeString(new File(dir, "input.properties").toPath(), "INPUT_FILE_PATH=messages.txt\nOUTPUT_DIRECTORY=out\n");
        StringBuilder input = new StringBuilder();
        for (int i = 0; i < 1500; i++) {
            input.append("INVITE sip:bob SIP/2.0\n").append("Via: a\n".repeat(i % 3)).append("$ENDFILE$\n");
        }
        Files.writeString(new File(dir, "messages.txt").toPath(), input);
        Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            BRANOLIA_2.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "BRANOLIA.BRANOLIA_2")
            .directory(dir).redirectErrorStream(true).start();
        String printed = new String(run.getInputStream().readAllBytes());
        assertEquals(printed, 0, run.waitFor());
        List<String> vectors = Files.readAllLines(new File(dir, "out/SIPMessage.txt").toPath());
        assertEquals(1500, vectors.size());
        for (int i = 0; i < 1500; i++) {
            assertEquals("1,0,1,0,0,0,0,0,0,0,0,0,0,0,0," + i % 3 + ",0,0,0,0,0,0,0,0,0,0,0", vectors.get(i));
        }
        assertTrue(printed, printed.matches("(?s)(.*\n)?1500 SIP messages are transformed in to vectors\\.\nTime required.*"));
    }
}
