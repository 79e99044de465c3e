package weldefen.hi68k.util;

public class CheckVersion {

public static void main(String[] args){
	String version=System.getProperty("java.version");
	// Expects "1.x.y": for "1.4.2", index 2 is '4' and index 4 is '2'.
	char major=version.charAt(2);
	char minor=version.charAt(4);
	if(major<'4' || minor<'0')
	throw new RuntimeException("JDK 1.4.0 or higher is required to run this project.");
	System.out.println("JDK version "+version+" found");
	}
}
