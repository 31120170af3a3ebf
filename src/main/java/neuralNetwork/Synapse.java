package neuralNetwork;

/**
 * Verbindung zwischen zwei Neuronen. NeuralNetwork legt sie nur an.
 */
public class Synapse
{
}
