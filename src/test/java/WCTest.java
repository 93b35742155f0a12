/*
 * Runs WC.frc on a temporary folder tree with System.out redirected to a buffer. The first test
 * checks the returned line total, the printed line for each file and folder, and that only .java
 * files count, whatever the case of the extension. The second test counts open descriptors in
 * /proc/self/fd before and after a run to show that counted files are closed.
 */
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WCTest {

   @Test
   void countsJavaFilesOfAnyCaseAndTotalsEachFolder(@TempDir Path dir) throws Exception {
      Files.writeString(dir.resolve("A.java"), "class A {\n}\n\n");
      Files.createDirectory(dir.resolve("sub"));
      Files.writeString(dir.resolve("sub").resolve("B.JAVA"), "class B {\n}\n");
      Files.writeString(dir.resolve("notes.txt"), "1\n2\n3\n4\n5\n");

      PrintStream out = System.out;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      System.setOut(new PrintStream(buffer, true));
      int total;
      try {
         total = WC.frc(dir.toFile());
      } finally {
         System.setOut(out);
      }
      // A.java holds three newlines and B.JAVA holds two, giving 5; the five lines of notes.txt
      // are not counted.
      assertEquals(5, total);
      // \R splits on any line break, so the check works with both LF and CRLF output.
      String[] lines = buffer.toString().split("\\R");
      // There are four lines: one for each .java file, one total for sub and one total for the
      // root folder.
      assertEquals(4, lines.length, buffer.toString());
      // The quoted path is followed by a run of dots and then the count 3.
      assertTrue(lines[0].matches(Pattern.quote("\"" + dir.resolve("A.java") + "\"") + "\\.+3"), lines[0]);
      // The dots pad the line to a fixed width of 78 characters.
      assertEquals(78, lines[0].length(), lines[0]);
      // WC.leer builds the expected line for a name and a count, so this line and the next two
      // only need to match its format.
      assertEquals(WC.leer(dir.resolve("sub") + File.separator + "B.JAVA", 2), lines[1]);
      assertEquals(WC.leer(dir.resolve("sub").toString(), 2), lines[2]);
      assertEquals(WC.leer(dir.toString(), 5), lines[3]);
   }

   @Test
   void closesEveryFileItCounts(@TempDir Path dir) throws Exception {
      Path fds = Path.of("/proc/self/fd");
      // Skips the test where /proc/self/fd does not exist, as on systems other than Linux.
      assumeTrue(Files.isDirectory(fds));
      for (int i = 0; i < 50; i++) Files.writeString(dir.resolve("F" + i + ".java"), "x\n");
      long before;
      try (Stream<Path> s = Files.list(fds)) { before = s.count(); }
      PrintStream out = System.out;
      System.setOut(new PrintStream(new ByteArrayOutputStream()));
      try {
         assertEquals(50, WC.frc(dir.toFile()));
      } finally {
         System.setOut(out);
      }
      // The slack of 10 allows for descriptors the JVM opens in the meantime; 50 files left open
      // would exceed it.
      try (Stream<Path> s = Files.list(fds)) { assertTrue(s.count() < before + 10); }
   }
}
