public final class Transform
{

    public float maxSpeedBonus[];
    public float accelBonus[];
    public float steerBonus[];
    public int partLevels[];

    /**
     * All three-component arrays start at zero and all eight part levels start at -1.
     */
    public Transform(float f)
    {

        maxSpeedBonus = new float[3];
        accelBonus = new float[3];
        steerBonus = new float[3];
        partLevels = (new int[] {
                -1, -1, -1, -1, -1, -1, -1, -1
        });
        for (int i = 0; i < 3; i++)
        {
            maxSpeedBonus[i] = 0.0F;
            accelBonus[i] = 0.0F;
            steerBonus[i] = 0.0F;
        }

    }
}
