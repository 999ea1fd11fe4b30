(ns ttd-api.core)

(defn -main [& args]
  (apply println args))
