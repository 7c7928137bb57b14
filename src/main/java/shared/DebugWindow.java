package shared;

/**
 * DebugWindow für das Log; das TestModule legt es an, weiter wird es nicht benutzt
 */
public class DebugWindow
{
  private Log log;

  public DebugWindow(Log l)
  {
    log = l;
  }
}
