package lib.dem.conference2012.helper;

/**
 * Made before each server request (CommonUtil) and not used further: the requests load their data themselves.
 */
public class DataLoader {
}
