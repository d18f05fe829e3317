/**
 * One skier type's values from /skier_params.txt, one field per key. Angles are in degrees,
 * velocities in map units per second and times in milliseconds.
 */
final class SledConfig
{
    float targetAnglePerSec = 300;
    /**
     * A career skier's getSteerRate equals this value, with no upgrade bonus applied.
     */
    float currentAnglePerSec = 100;
    float timeInMsToNormalSteering = 300;
    float startVelocityPerSec = 30;
    float minVelocityPerSec = 30;
    /**
     * Scaled by upgrades for top speed: a value of 200 gives 206 once skis are bought.
     */
    float maxVelocityPerSec = 200;
    float maxTurboVelocityPerSec = 350;
    /**
     * Scaled likewise for acceleration: 60 becomes 60.6 with skis.
     */
    float addVelocityPerSec = 60;
    float addTurboVelocityPerSec = 100;
    float addVelocityFactorPerSec = 0.5f;
    float minVelocityFactor = 0.3f;
    float timeInMsNitro = 4000;
    float timeInMsNitroLoading = 10000;
}
