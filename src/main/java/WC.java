/*
 * Counts the lines of the .java files under the current directory, recursing into subfolders.
 * filecount reads one file and prints its count. frc adds up the counts of a folder's own .java
 * files and of each subfolder, then prints the folder's total. Because each folder prints only
 * after its contents, a total appears below the entries it covers.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;

public class WC {
   // quotes the name and pads it with dots up to a fixed column before the count
   public static String leer(String s, int i) {
      String is = i+"";
      // For a 10-character name and a count of 123 the padding is 70-10+(6-3)=63 dots, so counts
      // end in the same column. A name longer than 73 characters gets no dots.
      char c[] = new char[Math.max(0, 70-s.length()+(6-is.length()))];
      Arrays.fill(c, '.');
      return "\"" + s +"\""+new String(c)+is;
   }


   public static int filecount(File f) throws IOException {
      int lcount = 0;
      String s;
      try (BufferedReader br = new BufferedReader(new FileReader(f))) {
         while ((s = br.readLine()) != null)
            lcount++;
      }
      System.out.println(leer(f.toString(), lcount));
      return lcount;
   }

   public static int frc(File dir) throws IOException {
      File f[] = dir.listFiles(new FilenameFilter() {
         public boolean accept(File dir, String name) {
            return name.toLowerCase().endsWith(".java");}
      });

      File dirs[] = dir.listFiles();
      // A folder that cannot be listed counts as empty.
      if (f == null || dirs == null) f = dirs = new File[0];
      int totalCount = 0;

      for (int i = 0; i < f.length; i++) {
         File file = f[i];
         totalCount  += filecount(file);
      }

      for (int i = 0; i < dirs.length; i++) {
         File file = dirs[i];
         if (file.isDirectory() )
            totalCount += frc(file);
      }
      System.out.println(leer(dir.toString(), totalCount));
      return totalCount;
   }

   public static void main(String s[])  throws IOException  { frc(new File(".")); }
}
