package indicator;

/** A pager's page indicator; update() redraws it after the page count changed. */
public interface PageIndicator {
    void update();
}
