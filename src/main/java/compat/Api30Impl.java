package compat;

public class Api30Impl extends Api29Impl {
}
