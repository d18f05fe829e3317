public final class Transform
{

    public float positions[];
    public float speeds[];
    public float aux[];
    public int indices[];

    /**
     * All three-component arrays start at zero and all eight index slots start at -1.
     */
    public Transform(float f)
    {

        positions = new float[3];
        speeds = new float[3];
        aux = new float[3];
        indices = (new int[] {
                -1, -1, -1, -1, -1, -1, -1, -1
        });
        for (int i = 0; i < 3; i++)
        {
            positions[i] = 0.0F;
            speeds[i] = 0.0F;
            aux[i] = 0.0F;
        }

    }
}
