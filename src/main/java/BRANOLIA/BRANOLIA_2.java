/*
 * Converts a text file of SIP messages, each ended by a $ENDFILE$ line, into one vector line per
 * message in the output file. main reads its settings through ConfigReader and collects input
 * lines in batches of up to 1400 messages. Each message's lines go to
 * Traffic_Analysis.Make_Syntactic_Parse_Tree, and the returned strings are buffered, up to 100000,
 * before printing. Input left after the last full batch is handled at end of file, then the
 * remaining vectors are flushed and the count and elapsed minutes are printed.
 */
package BRANOLIA;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class BRANOLIA_2 {
    public static ConfigReader configuration;
    public static void main(String[] args) throws IOException {
        
            
        String input_file = "input.properties";
                  
        configuration = new ConfigReader(input_file);
        String Input_file_path = configuration.getINPUT_FILE_PATH();
        String OutputFileName = configuration.getOUTPUT_FILE_NAME();
        // Output goes to OUTPUT_FILE_NAME inside OUTPUT_DIRECTORY, and FileWriter truncates any
        // existing file of that name.
        FileWriter fstream = new FileWriter(new File(configuration.getOUTPUT_DIRECTORY(), OutputFileName));
        PrintWriter out = new PrintWriter(fstream);        
        FileInputStream finstream = new FileInputStream(Input_file_path); 
        BufferedReader br = new BufferedReader(new InputStreamReader(finstream));
        try (out; br) {
        // Holds the lines of the message being assembled; line counts them and is reset to 0 after
        // each parse.
        String [] FileContent = new String[150];
        int line = 0;
        String strLine = "";  
	int BufferSize = 0;
	int OutBufferSize = 0;
	int msg_limit = 1400;
	int out_buffer_limit = 100000;
	int count_msg = 0;
	int msg_cycles =0;
	String [] InputBuffer = new String[100000];
        String [] Input_Traffic_Buffer = new String[out_buffer_limit];
        long start = System.currentTimeMillis(); 
        Traffic_Analysis tr = new Traffic_Analysis();
               
        // messages are separated by $ENDFILE$ lines and processed in batches of msg_limit
        while((strLine = br.readLine()) != null){ 
	     if(count_msg < msg_limit){		    
			InputBuffer[BufferSize++] = strLine;
			if(strLine.equalsIgnoreCase("$ENDFILE$")){
			   count_msg++;			   
			}		
		}
        
         // A batch ends once the 1400th marker has been stored; the whole buffer is then split at
         // its markers, and the buffer and counter are reset afterwards.
         if(count_msg == msg_limit){
	        
		for(int i =0; i < BufferSize; i++){
        	   if(!InputBuffer[i].equalsIgnoreCase("$ENDFILE$")){
		       	FileContent[line] = InputBuffer[i];
                	line++;
     		    }           
     		    if(InputBuffer[i].equalsIgnoreCase("$ENDFILE$")){                   
                		// Each marker closes one message: the lines gathered since the previous
                		// marker are parsed, and the marker itself is never passed to the parser.
                		String Traffic_Vector = tr.Make_Syntactic_Parse_Tree(FileContent, line);
		                line = 0;
                		if(OutBufferSize < out_buffer_limit){	                    
			                Input_Traffic_Buffer[OutBufferSize] = Traffic_Vector;
	        		        OutBufferSize++;		        
		                }
        
                		// When 100000 vectors are buffered they are printed in order and the
                		// buffer restarts, so the progress line reports 100000, 200000 and so on.
                		if(OutBufferSize == out_buffer_limit){	                
			        for(int k =0; k < OutBufferSize; k++){
			           out.println(Input_Traffic_Buffer[k]);
			        }
	        		msg_cycles++;
		        	System.out.println(msg_cycles*out_buffer_limit+" SIP messages are transformed in to vectors.");		        
		        	OutBufferSize = 0;
		        }            
		    }
		}
	BufferSize = 0; 	   	  	
	count_msg = 0;	       
	}     
	}	

	// After end of file, the lines of an unfinished batch are split the same way, and a message is
	// parsed only if its marker was read.
	if(count_msg < msg_limit){
	  for(int i =0; i < BufferSize; i++){
	      if(!InputBuffer[i].equalsIgnoreCase("$ENDFILE$")){
		       	FileContent[line] = InputBuffer[i];
                	line++;
     		}           
     		if(InputBuffer[i].equalsIgnoreCase("$ENDFILE$")){                   
                		String Traffic_Vector = tr.Make_Syntactic_Parse_Tree(FileContent, line); 
		                line = 0;
                		if(OutBufferSize < out_buffer_limit){		                   
			                Input_Traffic_Buffer[OutBufferSize] = Traffic_Vector;
	        		        OutBufferSize++;
		        }else{
                        	for(int k =0; k < OutBufferSize; k++){
			           out.println(Input_Traffic_Buffer[k]);
			        }
        		        msg_cycles++;
	        		System.out.println(msg_cycles*out_buffer_limit+" SIP messages are transformed in to vectors.");
                                
		        	OutBufferSize = 0;
		        	Input_Traffic_Buffer[OutBufferSize] = Traffic_Vector;
		        	OutBufferSize++;
		        }            
		}
	  }
	}
   
	// Vectors still buffered are written last; the total is the number of full flushes times
	// 100000 plus this remainder, e.g. 2 flushes and 350 left gives 200350.
	for(int k =0; k < OutBufferSize; k++){
   	    out.println(Input_Traffic_Buffer[k]);
	}
	out.close();	
	System.out.println(msg_cycles*out_buffer_limit+OutBufferSize+" SIP messages are transformed in to vectors.");
	
  	// Elapsed milliseconds are divided by 60000, so 90000 ms prints 1.5.
  	long elapsedTimeMillis = System.currentTimeMillis()-start; 
        
        // Get elapsed time in minutes 
        float elapsedTimeMin = elapsedTimeMillis/(60*1000F); 
        System.out.println("Time required : "+elapsedTimeMin + "Minutes"); 

        }
}
}
