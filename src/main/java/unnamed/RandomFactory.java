package unnamed;

import java.security.SecureRandom;

public class RandomFactory {
    // the archive that DataArray.configure hands over first
    static ObjectPool primaryPool;

    public static SecureRandom createSecureRandom(byte guard) {
        // Each call makes a new instance.
        return new SecureRandom();
    }
}
