/*
 * Starts an external command, wrapping it in a Windows shell with "/c" when the OS name says
 * Windows, prints the command, and drains the child's error and output streams on two threads that
 * print each line tagged ERROR> or OUTPUT>. Only WAIT mode blocks until the process exits.
 */
package weldefen.hi68k.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuntimeExec {
	public static final int WAIT=2;
	public void runCommand(String[] command, int waitMode) throws Throwable{
        String osName=System.getProperty("os.name");
        
        String[] exec=new String[command.length];
        for(int f=0;f<command.length;f++){
        	exec[f]=command[f];
        }
        Matcher m=Pattern.compile("Windows\\s+(\\S+)",Pattern.CASE_INSENSITIVE).matcher(osName);
        // "Windows NT" gives "nt" and cmd.exe; "Windows 98" gives command.com. Other OS names
        // leave exec as a copy of command.
        while(m.find()){
        	exec=new String[command.length+2];
        	String windVersion=m.group(1).toLowerCase();
        	if(windVersion.equals("nt")|| windVersion.equals("xp")){
            	exec[0]="cmd.exe";
            }else exec[0]="command.com";
            exec[1]="/c";
        	for(int q=0;q<command.length;q++){
            	exec[q+2]=command[q];
            }
        }
        System.out.print("Executing: ");
        for(int r=0;r<exec.length;r++){
        	System.out.print(exec[r]+" ");
        }
         //exec command
        Process p=Runtime.getRuntime().exec(exec);
        //gobble streams
        StreamGobbler error=new StreamGobbler(p.getErrorStream(),"ERROR");
        StreamGobbler output=new StreamGobbler(p.getInputStream(),"OUTPUT");
        // Both streams are read before waiting so a full output pipe cannot stall the child.
        error.start();
        output.start();
        System.out.println("\nWaiting for command process to terminate.");
        int exitValue=0;
        if(waitMode==WAIT){
            exitValue= p.waitFor();
            System.out.println("ExitValue: " + exitValue);
            p.destroy();
        }
        System.out.println("... Done.");
    }
	public void runCommand(String[] command) throws Throwable{
		// -3 is not WAIT, so this returns once the process starts while the gobblers keep
		// printing.
		runCommand(command,-3);
	}
	class StreamGobbler extends Thread{
    	InputStream is;
    	String type;
    	
    	StreamGobbler(InputStream is, String type){
    		this.is=is;
    		this.type=type;
    	}
    	
    	public void run(){
    		try{
    			InputStreamReader isr=new InputStreamReader(is);
    			BufferedReader br=new BufferedReader(isr);
    			String line=null;
    			// Reads until the child closes the stream; an IOException is printed and ends the
    			// thread.
    			while((line=br.readLine())!=null){
    				System.out.println(type+">"+line);
    			}
    			br.close();
    		}catch(IOException ioe){
    			ioe.printStackTrace();
    		}
    	}
    }
}
