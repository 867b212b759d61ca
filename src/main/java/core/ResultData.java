package core;

/** The camera's result data; CameraMainActivity makes one before opening the result screen. */
public class ResultData {
}
