/*
 * Sets the java.version system property to each sample string in turn and runs CheckVersion.main,
 * counting a thrown RuntimeException as a failed check. The expected outcome for each string sits
 * at the same index of the pass array, so the two arrays must stay the same length and in step.
 */
package weldefen.hi68k.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** CheckVersion passes JDK 1.4 and later, in the old "1.x.y" form and today's, and fails 1.3. */
public class CheckVersionTest {

    @Test
    public void newEnoughVersionsPassOldFail() {
        String saved = System.getProperty("java.version");
        String[] versions = {"1.3.1", "1.4.2", "1.8.0_392", "9", "17.0.15", "21-ea"};
        boolean[] pass = {false, true, true, true, true, true};
        // The real version is put back in the finally block, so a failed assertion does not leave
        // a fake java.version behind for the tests that run after this one.
        try {
            for (int i = 0; i < versions.length; i++) {
                System.setProperty("java.version", versions[i]);
                boolean passed = true;
                try {
                    CheckVersion.main(new String[0]);
                } catch (RuntimeException e) {
                    passed = false;
                }
                // The version string is the assertion message, so a failure names the version that
                // was judged wrongly.
                assertEquals(versions[i], pass[i], passed);
            }
        } finally {
            System.setProperty("java.version", saved);
        }
    }
}
