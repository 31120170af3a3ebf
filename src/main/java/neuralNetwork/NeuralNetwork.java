/*
 * Builds a fixed three-layer net of threshold neurons (200 input, 50 middle, 36 output) plus two
 * arrays of synapses, then reads the NN.ini stream supplied by PropertyFiles one byte at a time.
 * Each byte goes through evaluateByte: digits and dots are echoed and appended to the pending text
 * in value, semicolons are skipped, carriage returns and line feeds go to newLine, which advances
 * lineCount, and any other byte is reported. The parser state lives in fields shared by these
 * methods, and the whole read runs inside the constructor.
 */
package neuralNetwork;

import java.io.IOException;
import java.io.InputStream;

import util.MException;
import util.PropertyFiles;

public class NeuralNetwork 
{

	private final String FILENAME = "NN.ini";
	
	// constants
	private final int DOT = 46;
	private final int SEMICOLON = 59;
	private final int CARRIAGERETURN = 13;
	private final int LINEFEED = 10;
	
	// layers
	private Neuron[] layerOutput;
	private Neuron[] layerMiddle;
	private Neuron[] layerInput;
	private Synapse[][] synapses;

	// File reading variables
	private boolean newLine = false;
	/**
	 * Parser state: valueCount is the position of a value within the current line, lineCount the
	 * line index, and value the digits read so far; readFile resets these three but not the
	 * newLine flag.
	 */
	private int valueCount;
	private int lineCount;
	private String value;

	public NeuralNetwork()
	{
		initialize();
	}

	private void initialize()
	{
		// create and initialize layers
		layerInput = new Neuron[200];
		for(int i = 0; i < layerInput.length; i++)
		{
			layerInput[i] = new Neuron();
		}
		layerMiddle = new Neuron[50];
		for(int i = 0; i < layerMiddle.length; i++)
		{
			layerMiddle[i] = new Neuron();
		}
		layerOutput = new Neuron[36];
		for(int i = 0; i < layerOutput.length; i++)
		{
			layerOutput[i] = new Neuron();
		}

		// create synapses
		synapses = new Synapse[2][];
		// The first array gets 200 * 50 / 2 = 5000 synapses; the second below gets 50 * 36 = 1800.
		synapses[0] = new Synapse[layerInput.length * layerMiddle.length/2];
		for(int n = 0; n < synapses[0].length; n++)
		{
			synapses[0][n] = new Synapse();
		}
		synapses[1] = new Synapse[layerMiddle.length * layerOutput.length];
		for(int n = 0; n < synapses[1].length; n++)
		{
			synapses[1][n] = new Synapse();
		}
		// read config file
		readFile();
	}

	private void readFile()
	{
		InputStream iStream = openFile();
		valueCount = 0;
		lineCount = 0;
		value = "";
		// -1 is the end-of-stream result of InputStream.read; the stream is closed when it
		// arrives, and the loop then stops.
		int nextByte = -1;
		do
		{
			try
			{
				nextByte = iStream.read();
				evaluateByte(nextByte);
				if(nextByte == -1)
					iStream.close();
			}
			catch(IOException e)
			{
				MException excep = new MException(e);
				excep.print();
			}
		}while(nextByte != -1);
	}

	private InputStream openFile()
	{
		PropertyFiles propFiles = new PropertyFiles();
		
		return propFiles.getPropertyFile(FILENAME);
	}
	
	private void evaluateByte(int nextByte)
	{
		// Bytes 48 to 57 are ASCII '0' to '9'.
		if(nextByte >= 48 && nextByte <= 57)	// char 0 to 9
		{
			addByte( (char) nextByte);
		}
		else
		{
			// switch through special characters
			if(nextByte == DOT)
			{
				addByte( (char) nextByte);
			}
			else if(nextByte == SEMICOLON)
			{
				// value separator, ignored
			}
			else if(nextByte == CARRIAGERETURN)
			{
				newLine();
			}
			else if(nextByte == LINEFEED)
			{
				newLine();
			}
			else
			{
				// unexpected character found
				System.out.println("Unerwartete Eingabe:\t" +nextByte);
			}				
		}
	}

	// new character, save it
	private void addByte(char nextByte)
	{
		// debug output
		System.out.print(nextByte);
		value = value + nextByte;
	}

	// write an Input value into a Neuron treshold
	private void addValueNeuron()
	{
		// debug output
		System.out.print(";\t");
		double v = Double.valueOf(value).doubleValue();
		// Only the first value on a line is used. lineCount selects the neuron across the layers
		// in order: 0 to 199 input, 200 to 249 middle (lineCount 230 sets layerMiddle[30]), and
		// 250 to 285 output; higher counts are ignored.
		if(valueCount == 0)
		{
			if(lineCount < layerInput.length)
			{
				layerInput[lineCount].setTreshold(v);
			}
			else if((lineCount -layerInput.length) < layerMiddle.length)
			{
				layerMiddle[(lineCount -layerInput.length)].setTreshold(v);
			}
			else if((lineCount -(layerInput.length +layerMiddle.length)) < layerOutput.length)
			{
				layerOutput[(lineCount -(layerInput.length +layerMiddle.length))].setTreshold(v);
			}
		}
		value = "";
		valueCount++;
	}
	// write an Input value into a Neuron treshold
	private void addValueSynapse()
	{
		// debug output
		System.out.print(";\t");
		double v = Double.valueOf(value).doubleValue();
		if(valueCount == 0)
		{
			if(lineCount < layerInput.length)
			{
				layerInput[lineCount].setTreshold(v);
			}
			else if((lineCount -layerInput.length) < layerMiddle.length)
			{
				layerMiddle[(lineCount -layerInput.length)].setTreshold(v);
			}
			else if((lineCount -(layerInput.length +layerMiddle.length)) < layerOutput.length)
			{
				layerOutput[(lineCount -(layerInput.length +layerMiddle.length))].setTreshold(v);
			}
		}
		value = "";
		valueCount++;
	}

	// new line, reset counters (only every second line break counts)
	private void newLine()
	{
		// For "0.5" followed by CR LF, the CR only sets the flag; the LF then resets valueCount,
		// moves lineCount from 0 to 1 and clears the flag. With bare LF endings, two line breaks
		// are needed per count.
		if (newLine)
		{
		// debug output
		System.out.println("->");
		valueCount = 0;
		lineCount++;
		}
		newLine = !newLine;
	}
	
	public static void main(String[] args)
	{
		// debug output to measure the time used to read the config file
		long time = System.currentTimeMillis();
		System.out.println("Start...");

		// The instance is discarded; constructing it alone performs the file read being timed, in
		// milliseconds.
		new NeuralNetwork();

		long duration = System.currentTimeMillis() -time;
		System.out.println("...feddich!\nDauer:\t" +duration);
	}
}
