/* Stand-in for the unserved SecuGen FDx SDK Pro: finger details handed to template creation. */
package SecuGen.FDxSDKPro;

/**
 * Details of the finger an image shows; the stand-in's template creation takes it as given.
 */
public class SGFingerInfo {

    /**
     * Which finger the image shows; 0 when unknown.
     */
    public int FingerNumber;
    /**
     * An unknown finger.
     */
    public SGFingerInfo() {
        FingerNumber = 0;
    }
}
