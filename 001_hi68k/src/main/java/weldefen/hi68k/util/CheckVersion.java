package weldefen.hi68k.util;

public class CheckVersion {

public static void main(String[] args){
	String version=System.getProperty("java.version");
	// Up to JDK 8 the form is "1.x.y": for "1.4.2", index 2 is '4' and index 4 is '2'. From JDK 9
	// on it starts with the feature release ("9", "17.0.15"), which is always new enough.
	if(version.startsWith("1.")){
	char major=version.charAt(2);
	char minor=version.charAt(4);
	if(major<'4' || minor<'0')
	throw new RuntimeException("JDK 1.4.0 or higher is required to run this project.");
	}
	System.out.println("JDK version "+version+" found");
	}
}
