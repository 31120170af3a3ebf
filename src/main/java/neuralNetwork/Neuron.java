/*
 * Threshold unit: setInput stores an input array and at once recomputes output as 1 if the inputs'
 * sum exceeds the threshold, else 0.
 */
package neuralNetwork;

public class Neuron
{
	private int inputCount;
	private double[] input;
	private int output;

	private double treshold;

	public Neuron()
	{
	}

	public Neuron(double t)
	{
		this.treshold = t;
	}

	private void calculateOutput()
	{
		double in = 0.0;
		for(int i = 0; i < inputCount; i++)
		{
			in = in +input[i];
		}
		// Strict test: inputs {0.5, 0.5} with threshold 1.0 give 0; a new threshold takes effect
		// only at the next setInput.
		if(in > treshold)
		{
			this.output = 1;
		}
		else
		{
			this.output = 0;
		}
	}

	public void setInput(double[] input)
	{
		this.input = input;
		this.inputCount = input.length;
		calculateOutput();
	}

	public int getOutput()
	{
		return this.output;
	}
	
	public double getTreshold()
	{
		return this.treshold;
	}

	public void setTreshold(double treshold)
	{
		this.treshold = treshold;
	}
}
