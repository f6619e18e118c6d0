package unnamed;

public interface UpdateListener {
    void onUpdate();

    void onContinue();
}
