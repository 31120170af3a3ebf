/*
 * Writes the file NN.ini in the working directory as 72 lines of 37 "1;" entries each, printing
 * console markers before and after. main calls only printNeuralNetwortIni.
 */
package test;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Output
{

    public static void main(String[] args)
    {
        System.out.println("Start");

        printNeuralNetwortIni();
        System.out.println("feddich");
    }

    private static void printMondragosIni()
    {
        int x = 30;
        for (int i = 1; i < 4; i++)
        {
            for (int n = 1; n < 4; n++)
            {

                // Each term is joined to a String, so digits are concatenated, not added: i=1, n=1
                // prints "31=01/10/12/21", the pairs (n-1,i), (n,i-1), (n,i+1), (n+1,i).
                System.out.println((++x) + "=" + (n - 1) + i + "/" + n + (i - 1) + "/" + n + (i + 1) + "/" + (n + 1) + i);
            }
        }
    }

    private static void printNeuralNetwortIni()
    {
        try
        {
            File f = new File("NN.ini");
            // With append set to false, an existing NN.ini is overwritten.
            FileWriter fw = new FileWriter(f, false);
            PrintWriter pw = new PrintWriter(fw);

            int lines = 72;
            int cols = 37;

            for (int i = 0; i < lines; i++)
            {
                for (int n = 0; n < cols; n++)
                {
                    pw.print("1;");
                }
                pw.println();
            }
            // Closing the PrintWriter flushes its buffer into fw before fw is closed.
            pw.close();
            fw.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }
}
