package unnamed;

import android.os.IInterface;

/**
 * Binder interface exposing an amount and a type.
 */
public interface AmountTypeService extends IInterface {

  int getAmount();

  String getType();
}
