// Stand-in for CameraX's UseCase: what a camera is bound to.
package androidx.camera.core;

public abstract class UseCase
{
}
