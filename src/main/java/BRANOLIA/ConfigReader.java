/*
 * Loads the run settings from a properties file and exposes them through getters and setters,
 * filling in a default for any missing key.
 */
package BRANOLIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfigReader {
    private String OUTPUT_DIRECTORY;
    private String OUTPUT_FILE_NAME;
    private String INPUT_FILE_PATH;
        
    public ConfigReader(String filename) throws IOException {
        
        Properties props = new Properties();
        FileInputStream fis = new FileInputStream(filename);
        //loading the file

        File f1 = new File(filename);
        props.load(fis);
        String filepath= f1.getAbsolutePath();
        // Removing the file name from its absolute path leaves the containing directory, e.g.
        // /data/run/input.properties becomes /data/run/; replaceAll treats the name as a regex.
        String newfilepath =filepath.replaceAll(filename, "");
        fis.close();        
	// Missing keys fall back to that directory, SIPMessage.txt and input.txt.
	OUTPUT_DIRECTORY = props.getProperty("OUTPUT_DIRECTORY",newfilepath);
	OUTPUT_FILE_NAME = props.getProperty("OUTPUT_FILE_NAME","SIPMessage.txt");
	INPUT_FILE_PATH = props.getProperty("INPUT_FILE_PATH","input.txt");
    }

    public String getOUTPUT_DIRECTORY() {
        return OUTPUT_DIRECTORY;
    }

    public void setOUTPUT_DIRECTORY(String OUTPUT_DIRECTORY) {
        this.OUTPUT_DIRECTORY = OUTPUT_DIRECTORY;
    }

    public String getINPUT_FILE_PATH() {
        return INPUT_FILE_PATH;
    }

    public void setINPUT_FILE_PATH(String INPUT_FILE_PATH) {
        this.INPUT_FILE_PATH = INPUT_FILE_PATH;
    }

    public String getOUTPUT_FILE_NAME() {
        return OUTPUT_FILE_NAME;
    }
    
    
}
